package unnamed;

/**
 * A social login's answer (facebook_auth, googleplus_auth): the ARL to log in with and whether the
 * account was found, must be linked or must be registered.
 */
public class LoginResult {
    public String arl;
    public int status = Status.UNKNOWN;

    public static final class Status {
        public static final int UNKNOWN = 0;
        public static final int SUCCESS = 1;
        public static final int LINK = 2;
        public static final int REGISTER = 3;

        private Status() {
        }
    }
}
