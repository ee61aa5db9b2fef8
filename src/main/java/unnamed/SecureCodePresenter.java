/*
 * Handles the screen where the user enters the SMS code sent to one phone number, using a single
 * field of 1 to 6 characters whose form is saved to and restored from a Bundle. submit requests an
 * SMS for the phone again, while resend sends the typed code for confirmation, authenticated by
 * the session token when a profile exists and by the stored arl otherwise. Outcomes arrive as
 * sticky events: SmsCodeRequestEvent sets the result flag, a successful PhoneConfirmEvent or
 * PhoneUpdateEvent ends in onCodeVerified, and every error goes to handleError, which puts the
 * error title in codeField for display.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.annotation.NonNull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SecureCodePresenter implements SecureCodeContract.Presenter {

   final SecureCodeContract.View view;
   final AccountRepository repository;
   final BooleanState result = new BooleanState(false);
   final SessionUpdater session;

   private final BooleanState errorState = new BooleanState(false);
   /**
    * Starts at 2; set to 4 while a request is running, 8 after an error and 2 after typing or a
    * successful SMS request.
    */
   private final ScreenState viewState = new ScreenState(2);
   private final PersonName phone;
   private final ValidationGroup form;
   private final ValidatedField formModel;
   /**
    * Holds the title of the last error for display; it starts as an empty string.
    */
   private final ObservableValue<String> codeField = new ObservableValue<>("");

   private Disposable submittedCode;

   SecureCodePresenter(SecureCodeContract.View view, AccountRepository repository, PersonName phone,
                       SessionUpdater session, Bundle bundle) {
      this.view = view;
      this.repository = repository;
      this.phone = phone;
      this.session = session;

      if (bundle == null) {
         form = new ValidationGroup();
         ValidatedField.Builder builder = new ValidatedField.Builder();
         // The code may be 1 to 6 characters long; shorter and longer input each have their own
         // message.
         builder.minLength = 1;
         builder.maxLength = 6;
         ValidationMessages.Builder messages = new ValidationMessages.Builder();
         messages.incompleteMessage = FormattedText.of("error.securecode.incomplete").toString();
         messages.tooLongMessage = FormattedText.of("error.securecode.toolong").toString();
         builder.messageProvider = messages.build();
         formModel = builder.build();
         form.addField(formModel);
      } else {
         // Unlike the fresh path, there is no fallback here, so the restored bundle must contain
         // the form.
         form = bundle.getParcelable("form");
         formModel = form.findFirstPending();
      }

      // errorState holds form.isAllValid(); it is recomputed on each edit and each error.
      errorState.set(form.isAllValid());
   }

   public final BooleanState getErrorState() {
      return errorState;
   }

   public final void saveState(Bundle bundle) {
      bundle.putParcelable("form", form);
   }

   public final void onCodeChanged(CharSequence code) {
      // Typing returns the screen to state 2 before the field is updated.
      viewState.setState(2);
      formModel.setText(code.toString());
      errorState.set(form.isAllValid());
   }

   @NonNull
   final void handleError(Throwable e) {
      viewState.setState(8);
      errorState.set(form.isAllValid());
      view.showCodeError();
      // The raw throwable is wrapped twice so that a display title can be taken from it.
      codeField.set(new PhoneError(ApiError.fromThrowable(e)).getTitle());
   }

   public final BooleanState getResult() {
      return result;
   }

   public final void submit() {
      viewState.setState(4);
      boolean noProfile = SessionManager2.getAccountInfo().profile == null;
      // Requests an SMS for the same phone, passing whether the account still lacks a profile.
      repository.requestSmsCode(phone, noProfile);
   }

   public final void goBack() {
      view.close();
   }

   public final void resend() {
      view.hideKeyboard();
      viewState.setState(4);
      // An account with a profile confirms with the session token; otherwise the credentials' arl
      // is used together with the phone and the typed code.
      if (SessionManager2.getAccountInfo().profile != null) {
         repository.confirmPhone(phone, formModel.text, SessionManager2.getCredentials().token);
      } else {
         repository.confirmPhoneForUser(SessionManager2.getCredentials().arl, phone, formModel.text);
      }
   }

   public final String getPhoneMessage() {
      return FormattedText.of("message.sms.received.on.phonenumberparam",
            phone.getDisplayName()).toString();
   }

   public final ScreenState getViewState() {
      return viewState;
   }

   public final ObservableValue<String> getCodeField() {
      return codeField;
   }

   public final void attach() {
      repository.register(this);
   }

   public final void detach() {
      repository.unregister(this);
      ViewRxUtils.dispose(submittedCode);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN,
      sticky = true
   )
   public final void onEvent(SmsCodeRequestEvent event) {
      repository.removeStickyEvent(event);
      if (event.hasError()) {
         viewState.setState(8);
         handleError(event.error);
      } else {
         viewState.setState(2);
         // The response data becomes the result flag.
         result.set(event.data);
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN,
      sticky = true
   )
   public final void onEvent(PhoneConfirmEvent event) {
      repository.removeStickyEvent(event);
      if (event.hasError()) {
         handleError(event.error);
      } else {
         view.onCodeVerified();
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN,
      sticky = true
   )
   public final void onEvent(PhoneUpdateEvent event) {
      // An error is removed at once. On success the chain hides the keyboard on the main thread,
      // updates the session on the io scheduler and removes the event on the main thread before
      // onCodeVerified. Disposing the chain in detach leaves the event sticky, so it is delivered
      // again on the next register.
      if (event.hasError()) {
         repository.removeStickyEvent(event);
         handleError(event.error);
      } else {
         submittedCode = Single.just(event.data)
               .observeOn(AndroidSchedulers.mainThread())
               .doOnSuccess(value -> view.hideKeyboard())
               .observeOn(Schedulers.io())
               .doOnSuccess(value -> session.update(value))
               .observeOn(AndroidSchedulers.mainThread())
               .doOnSuccess(value -> repository.removeStickyEvent(event))
               .subscribe(value -> view.onCodeVerified(), this::handleError);
      }
   }
}
