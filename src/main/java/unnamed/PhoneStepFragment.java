package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The phone forms' first step: the country and the phone number the SMS code is sent to. The
 * sign-in and the sign-up journeys take its Continue.
 */
public abstract class PhoneStepFragment extends LoginBaseFragment {

    /** Whether the journey that takes this step's Continue is there. */
    protected abstract boolean hasJourney();

    protected abstract void onPhoneEntered();

    @Override
    protected final void buildForm(@NonNull LinearLayout root) {
        addPhoneFields(root);
        addButton(root, FormattedText.of("action.continue"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (credentialsHolder != null && hasJourney()) {
                    credentialsHolder.setError(null);
                    onPhoneEntered();
                }
            }
        });
    }

    @Override
    protected final void refreshFields(@NonNull CredentialsHolder holder) {
        refreshPhone(holder);
    }
}
