package unnamed;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Results of the Google sign-in and of the saved-credentials request, sent by {@link AuthUiHelper}
 * and {@link CredentialsPlugin} to the login activity.
 */
public interface PhoneCallback {
    void onSignInStarted();

    void onSignInCancelled();

    void onGoogleSignIn(GoogleSignInAccount account);

    void onCredentialRetrieved(Credential credential);

    void onTokenReceived(String token);
}
