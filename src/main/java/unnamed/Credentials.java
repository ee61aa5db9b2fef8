package unnamed;

/**
 * What the user signs in with: email or login, the auto-login token (arl) and the name. Saved
 * with the session.
 */
public final class Credentials {
    public String email = "";
    public String login = "";
    public String password;
    public String token;
    /** A login token received (e.g. from an e-mail link) for the login screen to use once. */
    public String pendingToken;
    public String arl = "";
    public PersonName personName = new PersonName();
}
