/*
 * Runs a phone-number entry screen made of one validated field inside a ValidationGroup plus a
 * selected dial code. On a fresh start the code and number come from the account profile, with a
 * global default or an empty triple as fallbacks; after recreation the form, view state, code and
 * last submitted phone are read back from a Bundle. submit joins the code parts with the typed
 * digits into a PersonName and asks the repository for an SMS code. The answer arrives as a sticky
 * SmsCodeRequestEvent that either marks the field with a server error or posts a sticky
 * PhoneSubmittedEvent with the submitted phone. The list of dial codes arrives the same way
 * through PhoneCodesEvent after attach.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PhoneNumberPresenter implements PhoneNumberContract.Presenter {

   private final PhoneNumberContract.View view;
   private final EventBus eventBus;
   private final UserLogged config;
   private final AccountRepository repository;
   private final ImageUrlBuilder imageUrlBuilder;

   private final ObservableValue<StringTriple> phoneCode = new ObservableValue<>();

   /**
    * Holds form.isAllValid(); recomputed in the constructor and on every phone edit.
    */
   private final BooleanState result = new BooleanState(false);
   /**
    * Starts at 2; set to 4 while an SMS request is running, 8 after it fails and 2 after it
    * succeeds.
    */
   private final ScreenState viewState = new ScreenState(2);

   private final ValidationGroup form;
   private final ValidatedField formModel;
   /**
    * Saved in the Bundle so the success event can still carry the submitted phone after
    * recreation.
    */
   private PersonName submittedPhone;

   private PhoneNumberPresenter(PhoneNumberContract.View view, UserLogged config, ImageUrlBuilder imageUrlBuilder,
             AccountRepository repository, EventBus eventBus, Bundle bundle) {
      this.view = view;
      this.eventBus = eventBus;
      this.config = config;
      this.imageUrlBuilder = imageUrlBuilder;
      this.repository = repository;

      if (bundle == null) {
         form = new ValidationGroup();
         // A phone code stored on the profile takes precedence. Without one the global default is
         // used, and EMPTY_PHONE is used when that is null too.
         StringTriple defaultCode = AuthInfo.sessionListeners.selected;
         AccountProfile profile = SessionManager2.getAccountInfo().profile;
         if (profile != null && profile.phoneCode != null) {
            this.phoneCode.set(profile.phoneCode);
         } else {
            this.phoneCode.set(defaultCode == null ? EMPTY_PHONE : defaultCode);
         }
      } else {
         ValidationGroup savedForm = (ValidationGroup) bundle.getParcelable("form");
         form = savedForm != null ? savedForm : new ValidationGroup();
         // Falls back to 2 when the key is missing.
         viewState.setState(bundle.getInt("viewState", 2));
         // Unlike the fresh-start branch, this branch can leave the code null when nothing was
         // saved.
         phoneCode.set((StringTriple) bundle.getParcelable("selectedPhoneCode"));
         submittedPhone = bundle.getParcelable("submittedPhone");
      }

      // A restored form reuses its pending field. A new field with a minimum length of 2 is built
      // only when there is none, and the empty and incomplete cases share one message. The new
      // field is prefilled with the profile's phone number.
      ValidatedField it = form.findFirstPending();
      if (it == null) {
         ValidatedField.Builder builder = new ValidatedField.Builder();
         builder.minLength = 2;
         ValidationMessages.Builder messages = new ValidationMessages.Builder();
         messages.emptyMessage = FormattedText.of("error.phone.incomplete").toString();
         messages.incompleteMessage = FormattedText.of("error.phone.incomplete").toString();
         builder.messageProvider = messages.build();

         it = builder.build();
         form.addField(it);
         AccountProfile profile = SessionManager2.getAccountInfo().profile;
         if (profile != null) {
            it.setText(profile.phoneNumber);
         }
      }

      formModel = it;
      result.set(form.isAllValid());
   }

   public final String getCountryCode() {
      // The profile keeps its country under getUrl.
      return config.getUrl();
   }

   public final String buildPhotoUrl(int size) {
      // The requested size is used for both width and height, and the value 2 is passed through
      // unchanged.
      return imageUrlBuilder.buildUrl(config.photoUrl, 2,
            size, size);
   }

   public static void start(PhoneNumberScreen holder, UserLogged config,
                            ImageUrlBuilder imageUrlBuilder, AccountRepository repository,
                            EventBus eventBus, Bundle bundle) {
      holder.presenter = new PhoneNumberPresenter(holder, config, imageUrlBuilder, repository, eventBus, bundle);
   }

   public final void saveState(Bundle outState) {
      outState.putParcelable("form", form);
      outState.putInt("viewState", viewState.state);
      outState.putParcelable("selectedPhoneCode", (Parcelable) phoneCode.value);
      outState.putParcelable("submittedPhone", submittedPhone);
   }

   public final void setPhoneCode(StringTriple code) {
      // Changing the code drops any stored server result for the field, but the validity flag is
      // not recomputed.
      formModel.setResult(null, false);
      phoneCode.set(code);
   }

   public final void onPhoneChanged(CharSequence phone) {
      // The old result is cleared before the new text is set, so a server error does not remain on
      // edited input.
      formModel.setResult(null, false);
      formModel.setText(phone.toString());
      result.set(form.isAllValid());
      view.refreshPhoneInput();
   }

   public final String getPhoneNumber() {
      return SessionManager2.getCredentials().personName.getDisplayName();
   }

   public final ObservableValue<StringTriple> getPhoneCode() {
      return phoneCode;
   }

   public final ValidatedField getFormModel() {
      // Looked up again from the form on every call instead of reading the formModel field.
      return form.findFirstPending();
   }

   public final BooleanState getResult() {
      return result;
   }

   /**
    * An invalid form only shows the field error. A valid one sends a request only when no request
    * is running (state is not 4), a code is selected and a pending field exists. For example, a
    * second tap while the first request is running returns without sending anything.
    */
   public final void submit() {
      view.hideKeyboard();
      if (!form.isAllValid()) {
         view.showPhoneError();
      } else {
         ValidatedField pending = form.findFirstPending();
         StringTriple phoneCode = this.phoneCode.value;
         if (viewState.state != 4 && phoneCode != null && pending != null) {
            viewState.setState(4);
            // We don't send the text from the phone model field (phone.text) alone but join
            // phone.text with the phone code.

            submittedPhone = new PersonName(phoneCode.second, phoneCode.third, pending.text);
            // Tells the repository whether the account still lacks a profile.
            boolean noProfile = SessionManager2.getAccountInfo().profile == null;
            repository.requestSmsCode(submittedPhone, noProfile);
         }
      }
   }

   public final String getPhoneText() {
      return formModel.text;
   }

   public final void showError() {
      view.showError();
   }

   public final ScreenState getViewState() {
      return viewState;
   }

   public final void attach() {
      // The code list is requested again on every attach, and it arrives as a PhoneCodesEvent.
      repository.requestPhoneCodes();
      if (!formModel.text.isEmpty()) {
         view.restorePhone();
         view.refreshPhoneInput();
      }

      // A server error stored on the field survives recreation and is shown again here.
      if (!formModel.isResultAcceptable()) {
         view.showPhoneError();
      }

      // Registration comes last, so sticky events delivered during registration act on a view that
      // has already been restored.
      repository.register(this);
   }

   public final void detach() {
      repository.unregister(this);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN,
      sticky = true
   )
   public final void onEvent(PhoneCodesEvent event) {
      // Removed first so it is not delivered again. On error the list is only logged and nothing
      // is shown.
      repository.removeStickyEvent(event);
      if (event.hasError()) {
         DebugLog.logError(event.error);
      } else {
         view.showPhoneCodes(event.data);
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN,
      sticky = true
   )
   public final void onEvent(SmsCodeRequestEvent event) {
      repository.removeStickyEvent(event);
      if (event.hasError()) {
         viewState.setState(8);
         if (formModel != null) {
            ValidationResult.Status result;
            PhoneError error = new PhoneError(ApiError.fromThrowable(event.error));
            // A recoverable error marks the input as malformed, and any other error is marked as
            // an extended error. Both carry the error title.
            if (error.errorType.recoverable) {
               result = ValidationResult.Status.MALFORMED;
            } else {
               result = ValidationResult.Status.EXTENDED_ERROR;
            }

            formModel.setResult(new ValidationResult(result, error.getTitle()), true);
            view.showPhoneError();
         }
      } else {
         formModel.setResult(null, false);
         viewState.setState(2);
         // Posted sticky, so a subscriber that registers later still receives the phone and the
         // response data.
         eventBus.postSticky(new PhoneSubmittedEvent(
               submittedPhone, event.data));
      }
   }

   /**
    * Static, so it is set at class initialization before any constructor reads it.
    */
   private static final StringTriple EMPTY_PHONE = new StringTriple("", "", "");
}
