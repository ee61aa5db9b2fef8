/*
 * Listener for logout results and login outcomes; a failed login may carry no error.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface ContentListener extends Listener {
	void onLoggedOut();

	void onLogoutFailed();

	void onLoginFailed(@Nullable LoginError error);

	void onLoginSucceeded(LoginResult result);
}
