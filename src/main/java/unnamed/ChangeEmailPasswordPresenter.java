/*
 * Runs a form for a new email address plus a password and its confirmation, and also starts Google
 * or social account linking through the login handler. Field contents and error texts survive
 * recreation through saveState and the constructor's Bundle branch; attach replays them to the
 * view, and detach unregisters everything and disposes the pending Rx chain. changePassword checks
 * the input locally, encrypts the password with the session key and asks the repository to update
 * or set the credentials. Results come back later as sticky event-bus events on the main thread,
 * and every failure path ends in handleError, which turns a server error title into a mail-field
 * error, a password-field error or a general message.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeEmailPasswordPresenter implements ContentListener, FacebookLoginHandler.LoginCallback,
      ChangeEmailPasswordContract.Presenter {

   private static final String TAG = ChangeEmailPasswordPresenter.class.getSimpleName();

   private final ChangeEmailPasswordContract.View view;
   private final AccountRepository repository;
   private SessionProvider session;
   private final FacebookLoginHandler bus;

   /**
    * Holds whether all three fields are non-empty; computed in the constructor and again on every
    * field change.
    */
   private final BooleanState progress = new BooleanState();
   /**
    * Starts at 2; the code sets 4 just before a credentials request, 8 after any error, and 2
    * again on an account-update success or resetViewState.
    */
   private final ScreenState viewState = new ScreenState(2);

   @NonNull private FormField newMail;
   @NonNull private FormField password;
   @NonNull private FormField confirmPassword;

   /**
    * Error texts for the two field groups; null means no error. They are saved and restored with
    * the fields and cleared by any edit.
    */
   private CharSequence mailError;
   private CharSequence pwdError;
   private final PasswordChecker strengthChecker;
   private final SessionUpdater passwordPolicy;
   /**
    * Only the most recent bindUpdate chain is kept, because each call overwrites it; detach
    * disposes it.
    */
   private Disposable subscription;

   private ChangeEmailPasswordPresenter(
         ChangeEmailPasswordContract.View view, AccountRepository repository, SessionProvider session,
         FacebookLoginHandler bus, Bundle args) {
      // Supplies default checker and updater instances; the longer constructor takes them as
      // parameters.
      this(view, repository, session, bus, args, new PasswordChecker(), new SessionUpdater());
   }

   private ChangeEmailPasswordPresenter(
         ChangeEmailPasswordContract.View view, AccountRepository repository, SessionProvider session,
         FacebookLoginHandler bus, Bundle args,
         PasswordChecker strengthChecker, SessionUpdater passwordPolicy) {
      this.view = view;
      this.repository = repository;
      this.session = session;
      this.bus = bus;
      // Every construction calls logout on the login handler before any saved state is read.
      bus.logout();

      if (args == null) {
         newMail = new FormField();
         password = new FormField();
         confirmPassword = new FormField();
      } else {
         // Each field falls back to a fresh empty FormField when its key is absent, so the
         // @NonNull fields are set even from a partial bundle, while the two error texts may stay
         // null.
         FormField savedMail = (FormField) args.getParcelable("newMail");
         newMail = savedMail != null ? savedMail : new FormField();
         FormField savedPassword = (FormField) args.getParcelable("password");
         password = savedPassword != null ? savedPassword : new FormField();
         FormField savedConfirmPassword = (FormField) args.getParcelable("confirmPassword");
         confirmPassword = savedConfirmPassword != null ? savedConfirmPassword : new FormField();
         mailError = args.getCharSequence("mailError");
         pwdError = args.getCharSequence("pwdError");
      }

      this.strengthChecker = strengthChecker;
      // Computed before the change listeners are added, so the initial value reflects restored
      // text; from then on onFieldChanged keeps it current.
      progress.set(allFieldsFilled());
      newMail.addChangeListener(field -> onFieldChanged());
      password.addChangeListener(field -> onFieldChanged());
      confirmPassword.addChangeListener(field -> onFieldChanged());
      this.passwordPolicy = passwordPolicy;
   }

   /**
    * Moves the value across threads: startProgress on the main thread, passwordPolicy.update on
    * the io scheduler, then removal of the sticky event on the main thread. Success calls
    * onUpdateSuccess and any exception from these steps goes to handleError. Because the event is
    * removed only at the end, disposing the chain in detach leaves it sticky, so the event bus
    * delivers it again when the presenter registers next time.
    */
   private void bindUpdate(ResultEvent<?> result, Single<String> update) {
      subscription = update.observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(value -> view.startProgress())
            .observeOn(Schedulers.io())
            .doOnSuccess(value -> passwordPolicy.update(value))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(value -> repository.removeStickyEvent(result))
            .subscribe(value -> view.onUpdateSuccess(), this::handleError);
   }

   public static void start(ChangeEmailPasswordContract.View view, AccountRepository repository,
                            SessionProvider session, FacebookLoginHandler bus, Bundle savedState) {
      // The constructors are private, so this is the only way a presenter is created and attached
      // to its view.
      view.setPresenter(new ChangeEmailPasswordPresenter(view, repository, session, bus, savedState));
   }

   // Editing any field clears the previous server errors.
   private void onFieldChanged() {
      progress.set(allFieldsFilled());
      mailError = null;
      pwdError = null;
   }

   @Override
   public final void onLoggedOut() {
   }

   @Override
   public final void onLogoutFailed() {
   }

   public final FormField getNewMail() {
      return newMail;
   }

   /**
    * The keys here must match the ones the constructor reads; a renamed key quietly restores an
    * empty field or a null error.
    */
   public final void saveState(Bundle outState) {
      outState.putParcelable("newMail", newMail);
      outState.putParcelable("password", password);
      outState.putParcelable("confirmPassword", confirmPassword);
      outState.putCharSequence("mailError", mailError);
      outState.putCharSequence("pwdError", pwdError);
   }

   /**
    * Progress stops and the state becomes 8 before the title is examined, whatever the outcome. A
    * null title gives the generic message. Example: the title "Email already exists" gives code 3,
    * so mailError is set and showMailError runs; "password_too_short" gives code 8 and a password
    * error that names 6 characters.
    */
   private void handleError(@NonNull Throwable error) {
      view.stopProgress();
      viewState.setState(8);

      String errorTitle = ApiError.fromThrowable(error).getTitle();
      if (errorTitle == null) {
         view.showError(FormattedText.of("email.update.error"));
         return;
      }

      int errorCode = -1;
      // Titles are matched exactly and case-sensitively. Any title not listed leaves errorCode at
      // -1, which reaches the default branch and the generic message.
      switch (errorTitle) {
         case "Old email empty": {
            errorCode = 0;
            break;
         }
         case "Old email doesn't match with DB": {
            errorCode = 1;
            break;
         }
         case "Incorrect mail format": {
            errorCode = 2;
            break;
         }
         case "Email already exists": {
            errorCode = 3;
            break;
         }
         case "Invalid email domain": {
            errorCode = 4;
            break;
         }
         case "Old password does not match with DB": {
            errorCode = 5;
            break;
         }
         case "Empty old password": {
            errorCode = 6;
            break;
         }
         case "password_too_long": {
            errorCode = 7;
            break;
         }
         case "password_too_short": {
            // This is the last case, so falling off the end of the switch has the same effect as a
            // break.
            errorCode = 8;
         }
      }

      // Codes 0 to 4 concern the email address, and codes 5 to 8 concern the password.
      switch (errorCode) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
            mailError = FormattedText.of("email.update.error");
            view.showMailError();
            return;
         case 5:
         case 6:
            pwdError = FormattedText.of("password.change.failure");
            view.showPasswordError();
            return;
         case 7:
            // The limits 50 and 6 only fill in the message text. The same values are written out
            // again in changePassword, so change them in both places.
            int maxLength = 50;
            pwdError = FormattedText.of("form.error.password.toomuchchars", maxLength);
            view.showPasswordError();
            return;
         case 8:
            int minLength = 6;
            pwdError = FormattedText.of("form.error.password.notenoughchars", minLength);
            view.showPasswordError();
            return;
         default:
            view.showError(FormattedText.of("email.update.error"));
            return;
      }
   }

   private boolean allFieldsFilled() {
      return !newMail.isEmpty() && !password.isEmpty() && !confirmPassword.isEmpty();
   }

   /**
    * The link result is not returned here; the call only starts progress and passes the current
    * token and the account to the repository.
    */
   public final void signInWith(GoogleSignInAccount account) {
      view.startProgress();
      repository.linkGoogleAccount(SessionManager2.getCredentials().token, account);
   }

   @Override
   public final void onLoginFailed(@Nullable LoginError data) {
      // The LoginError data is dropped; a plain Exception is passed so that failure goes through
      // the same reset and display path as server errors.
      handleError(new Exception());
   }

   @Override
   public final void onLoginSucceeded(LoginResult dataChange) {
   }

   @Override
   public final void onTokenReceived(String accessToken, String userId) {
      // Links with the user id and access token from the login handler, authenticated by the
      // current session token.
      view.startProgress();
      repository.linkSocialAccount(SessionManager2.getCredentials().token, userId, accessToken);
   }

   public final FormField getPassword() {
      return password;
   }

   public final FormField getConfirmPassword() {
      return confirmPassword;
   }

   public final CharSequence getPwdError() {
      return pwdError;
   }

   public final CharSequence getMailError() {
      return mailError;
   }

   public final ScreenState getViewState() {
      return viewState;
   }

   public final BooleanState getProgress() {
      return progress;
   }

   public final void showLoading() {
      view.showLoading();
   }

   public final void openNext() {
      // Starts the external login flow from the host activity; its outcome returns through the
      // callbacks that attach registers.
      bus.startLogin(view.getHostActivity());
   }

   public final boolean isNetworkAvailable() {
      return AppSettings.isProviderEnabled();
   }

   public final void logout() {
      DebugLog.logLogout();
      session.logout();
   }

   /**
    * Checks run in this order: the password and confirmation must be equal, a session key must
    * exist, and then the strength is tested. Strength values other than the three handled cases
    * leave errorText null and go on to the request. Example: "secret1" in both fields with a key
    * present and no size problem reaches the request branch.
    */
   public final void changePassword() {
      view.startProgress();
      SessionKey sessionKey = LoginManager.defaultKey;
      String oldPwd = password.getText();
      String newPwd = confirmPassword.getText();
      CharSequence errorText = null;
      if (!oldPwd.equals(newPwd)) {
         errorText = FormattedText.of("password.change.error.newPasswordsAreDifferent");
      } else {
         if (sessionKey == null) {
            errorText = FormattedText.of("password.change.failure");
            ErrorReporter.report("userInfoEncryption is null while trying to change pwd. Abort.");
         } else {
            PasswordStrength passwordStrength = PasswordChecker.checkStrength(oldPwd);
            switch (passwordStrength) {
               case PASSWORD_STRENGTH_TOOLONG:
                  int maxLength = 50;
                  errorText = FormattedText.of("form.error.password.toomuchchars", maxLength);
                  break;
               case PASSWORD_STRENGTH_TOOSHORT:
               case PASSWORD_STRENGTH_EMPTY:
                  int minLength = 6;
                  errorText = FormattedText.of("form.error.password.notenoughchars", minLength);
            }
         }
      }

      // Always overwritten, so a check that passes clears an older password error.
      pwdError = errorText;
      // On local failure progress is stopped here. On success it keeps running until an event or
      // handleError ends it.
      if (errorText != null) {
         view.stopProgress();
         view.showPasswordError();
         viewState.setState(8);
      } else {
         viewState.setState(4);
         // The password text is hex-encoded, encrypted with the session key, and hex-encoded again
         // before it is sent.
         String encodedNewPassword = Util.stringToHex(sessionKey.encrypt(Util.stringToHex(oldPwd)));
         // An account with a profile updates its credentials using the session token, while an
         // account without one sets them without a token.
         if (SessionManager2.getAccountInfo().profile != null) {
            String email = newMail.getText();
            repository.updateEmailAndPassword(SessionManager2.getCredentials().token, email, encodedNewPassword);
         } else {
            String email = newMail.getText();
            repository.setEmailAndPassword(email, encodedNewPassword);
         }

      }
   }

   public final void resetViewState() {
      viewState.setState(2);
   }

   /**
    * Must be paired with detach. The view is restored only for fields that hold text and errors
    * that are non-null.
    */
   public final void attach() {
      bus.loginCallback = this;
      bus.addListener(this);
      repository.register(this);
      if (!newMail.isEmpty()) {
         view.restoreMailField();
      }

      if (!password.isEmpty()) {
         view.restorePasswordField();
      }

      if (!confirmPassword.isEmpty()) {
         view.restoreConfirmPasswordField();
      }

      if (mailError != null) {
         view.showMailError();
      }

      if (pwdError != null) {
         view.showPasswordError();
      }
   }

   /**
    * Undoes each registration made in attach and disposes any running bindUpdate chain.
    */
   public final void detach() {
      repository.unregister(this);
      bus.loginCallback = null;
      bus.removeListener(this);
      ViewRxUtils.dispose(subscription);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN,
      sticky = true
   )
   public void onEvent(AccountUpdateEvent event) {
      // Removed at once in both branches so the event is not delivered again on the next register.
      repository.removeStickyEvent(event);
      if (event.hasError()) {
         handleError(event.error);
      } else {
         view.onUpdateSuccess();
         viewState.setState(2);
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN,
      sticky = true
   )
   public void onEvent(MailUpdateEvent event) {
      // An error event is removed at once. A successful one stays sticky until bindUpdate
      // finishes, so an interrupted update is delivered again.
      if (event.hasError()) {
         repository.removeStickyEvent(event);
         handleError(event.error);
      } else {
         bindUpdate(event, Single.just(event.data));
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN,
      sticky = true
   )
   public void onEvent(ArlUpdateEvent event) {
      if (event.hasError()) {
         repository.removeStickyEvent(event);
         handleError(event.error);
      } else {
         // Same flow as the mail event, using the event's mArl value as the update input.
         bindUpdate(event, Single.just(event.data.mArl));
      }
   }
}
