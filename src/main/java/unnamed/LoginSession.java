package unnamed;

/**
 * Whether the Facebook sign-in is to be used for automatic login: set once the server accepted the
 * token, cleared on logout.
 */
public class LoginSession {
    private boolean loggedIn;

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
