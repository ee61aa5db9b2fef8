/*
 * Serializable login data for an operator sign-in, whose mode string maps to a TelcoActivity login
 * mode.
 */
package unnamed;

import com.garlemex.android.ui.activity.TelcoActivity;

import java.io.Serializable;

public final class TelcoLoginData implements Serializable {

    public String msisdn;
    public String email;
    public String login;
    public String mode;
    public String password;
    public String token;

    /**
     * Matches only the exact lowercase strings email, msisdn, mixed and code; any other value, a
     * different case such as "EMAIL", or null gives null.
     */
    public TelcoActivity.LoginMode getLoginMode() {
        TelcoActivity.LoginMode mode = null;
        if (this.mode != null) {
            if ("email".equals(this.mode)) {
                mode = TelcoActivity.LoginMode.EMAIL;
            } else if ("msisdn".equals(this.mode)) {
                mode = TelcoActivity.LoginMode.MSISDN;
            } else if ("mixed".equals(this.mode)) {
                mode = TelcoActivity.LoginMode.MIXED;
            } else if ("code".equals(this.mode)) {
                mode = TelcoActivity.LoginMode.CODE;
            }
        }

        return mode;
    }

}
