package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The phone sign-up form, first step: the country and the phone number the SMS code is sent to.
 */
public final class TermsFragment extends LoginBaseFragment {

    @Override
    protected final void buildForm(@NonNull LinearLayout root) {
        addPhoneFields(root);
        addButton(root, FormattedText.of("action.continue"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignUpCallback callback = signUpCallback();
                if (credentialsHolder != null && callback != null) {
                    credentialsHolder.setError(null);
                    callback.onSecondarySignUpClick();
                }
            }
        });
    }

    @Override
    protected final void refreshFields(@NonNull CredentialsHolder holder) {
        refreshPhone(holder);
    }
}
