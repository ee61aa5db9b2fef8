/*
 * Calls LoginManager.refreshAuth(), then returns true only when UserStateUtils.isNotEmpty accepts
 * the session token and LoginManager.isRefreshRequired() holds.
 */
package unnamed;

/**
 * Refreshes the session.
 */
public final class SessionRefresher implements AuthenticatedInterceptor.TokenRefresher {

    @Override
    public final boolean refresh() {
        LoginManager.refreshAuth();
        return UserStateUtils.isNotEmpty(SessionManager2.getSessionToken())
            && LoginManager.isRefreshRequired();
    }
}
