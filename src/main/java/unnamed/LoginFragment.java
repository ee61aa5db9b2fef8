/*
 * Builds the e-mail sign-in form on the base form's column. Two fields copy their text into the
 * credentials holder as the user types. Buttons pass sign-in, forgotten password, an optional
 * primary journey and sign-up on to the activity's SignInCallback. refreshFields writes the
 * holder's e-mail and password back into the fields.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The e-mail sign-in form: e-mail and password; the form refuses an empty e-mail or password.
 */
public final class LoginFragment extends LoginBaseFragment {

    private EditText emailView;
    private EditText passwordView;

    @Override
    protected final void buildForm(@NonNull LinearLayout root) {
        emailView = addField(root, "form.label.email", EMAIL_INPUT, new FieldSetter() {
            @Override
            public void set(@NonNull CredentialsHolder holder, @NonNull String text) {
                holder.email = text;
            }
        });
        passwordView = addField(root, "form.label.password", PASSWORD_INPUT, new FieldSetter() {
            @Override
            public void set(@NonNull CredentialsHolder holder, @NonNull String text) {
                holder.password = text;
            }
        });
        addButton(root, FormattedText.of("action.login"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCallback callback = signInCallback();
                if (credentialsHolder == null || callback == null) {
                    return;
                }
                // The old error is cleared and sign-in is started only when the holder's check
                // passes; either way notifyChanged runs afterwards.
                if (credentialsHolder.checkSignIn()) {
                    credentialsHolder.setError(null);
                    callback.onSignInClick();
                }
                credentialsHolder.notifyChanged();
            }
        });
        addButton(root, FormattedText.of("action.password.forgot"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCallback callback = signInCallback();
                if (callback != null) {
                    callback.onForgotPasswordClick();
                }
            }
        });
        // The primary-journey button exists only if the activity offers that journey when the form
        // is built, and its label comes from the activity rather than a text key.
        SignInCallback callback = signInCallback();
        if (callback != null && callback.hasPrimaryJourney()) {
            addButton(root, callback.getPrimaryLabel(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is looked up again at click time, so a click does nothing once
                    // the fragment has none.
                    SignInCallback callback = signInCallback();
                    if (callback != null) {
                        callback.onPrimaryContinue();
                    }
                }
            });
        }
        addButton(root, FormattedText.of("action.signup"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCallback callback = signInCallback();
                if (callback != null) {
                    callback.goToSignUp();
                }
            }
        });
    }

    @Override
    protected final void refreshFields(@NonNull CredentialsHolder holder) {
        // A field is rewritten only when the holder's value differs, so its watcher does not write
        // the same text straight back.
        show(emailView, holder.email);
        show(passwordView, holder.password);
    }
}
