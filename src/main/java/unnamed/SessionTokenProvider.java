/*
 * Supplies SessionManager2's current session token as the key on each call.
 */
package unnamed;

public final class SessionTokenProvider implements KeyProvider {

    @Override
    public final String getKey() {
        return SessionManager2.getSessionToken();
    }
}
