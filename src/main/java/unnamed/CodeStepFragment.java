/*
 * Builds the SMS code step of the phone forms. A numeric field writes into the shared credentials
 * holder, and three buttons hand control to the subclass. Each button does nothing unless
 * hasJourney is true. Continue also needs a holder and calls onCodeEntered only when the holder's
 * checkCode passes.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The phone forms' second step: the code received by SMS (1 to 6 digits), to change the number or
 * have the code sent again. The sign-in and the sign-up journeys take its actions.
 */
public abstract class CodeStepFragment extends LoginBaseFragment {

    private EditText codeView;

    /** Whether the journey that takes this step's actions is there. */
    protected abstract boolean hasJourney();

    protected abstract void onCodeEntered();

    protected abstract void onChangeNumber();

    protected abstract void onResendCode();

    @Override
    protected final void buildForm(@NonNull LinearLayout root) {
        // The setter copies the typed text into activationCode, and refreshFields later shows that
        // value back in the field.
        codeView = addField(root, "form.label.securecode", InputType.TYPE_CLASS_NUMBER, new FieldSetter() {
            @Override
            public void set(@NonNull CredentialsHolder holder, @NonNull String text) {
                holder.activationCode = text;
            }
        });
        addButton(root, FormattedText.of("action.continue"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no holder or no journey, a tap is ignored entirely, including the
                // notifyChanged below.
                if (credentialsHolder == null || !hasJourney()) {
                    return;
                }
                if (credentialsHolder.checkCode()) {
                    // The error is cleared before onCodeEntered, so a step that moves on does not
                    // carry an old error with it.
                    credentialsHolder.setError(null);
                    onCodeEntered();
                }
                // Runs whether or not the check passed, so the form is told of the result either
                // way.
                credentialsHolder.notifyChanged();
            }
        });
        addButton(root, FormattedText.of("action.phone.change"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasJourney()) {
                    onChangeNumber();
                }
            }
        });
        addButton(root, FormattedText.of("action.securecode.resend"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasJourney()) {
                    onResendCode();
                }
            }
        });
    }

    @Override
    protected final void refreshFields(@NonNull CredentialsHolder holder) {
        // Redraws the field from the holder, keeping field and holder in step after notifyChanged.
        show(codeView, holder.activationCode);
    }
}
