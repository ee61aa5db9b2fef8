// Stand-in for the Facebook SDK's access token (AccessToken; outside SDK that can't be had here).
package unnamed;

import java.util.Set;

public class FacebookToken {
    public String token;
    public String userId;
    public Set<String> permissions;

    /** Nobody signs in to Facebook here, so there is no current token. */
    public static FacebookToken current() {
        return null;
    }
}
