/*
 * View contract for switching between sign-in and sign-up and restoring saved state.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;

public interface LoginView {
    void showSignIn();

    void showSignUp();

    void restoreState(@NonNull Bundle savedInstanceState);

}
