package unnamed;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The phone sign-in form, second step: the code received by SMS (1 to 6 digits), to change the number or have the code sent again.
 */
public final class RegistrationFragment extends LoginBaseFragment {

    private EditText codeView;

    @Override
    protected final void buildForm(@NonNull LinearLayout root) {
        codeView = addField(root, "form.label.securecode", InputType.TYPE_CLASS_NUMBER, new FieldSetter() {
            @Override
            public void set(@NonNull CredentialsHolder holder, @NonNull String text) {
                holder.activationCode = text;
            }
        });
        addButton(root, FormattedText.of("action.continue"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCallback callback = signInCallback();
                if (credentialsHolder == null || callback == null) {
                    return;
                }
                if (credentialsHolder.checkCode()) {
                    credentialsHolder.setError(null);
                    callback.onSignInClick();
                }
                credentialsHolder.notifyChanged();
            }
        });
        addButton(root, FormattedText.of("action.phone.change"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCallback callback = signInCallback();
                if (callback != null) {
                    callback.onChangeLoginClick();
                }
            }
        });
        addButton(root, FormattedText.of("action.securecode.resend"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignInCallback callback = signInCallback();
                if (callback != null) {
                    callback.onForgotPasswordClick();
                }
            }
        });
    }

    @Override
    protected final void refreshFields(@NonNull CredentialsHolder holder) {
        show(codeView, holder.activationCode);
    }
}
