package unnamed;

import android.support.annotation.Nullable;

/**
 * The session given when email and password were added to an account whose ARL expired (user_addCredentialsAfterExpiredARL).
 */
public final class ArlUpdateEvent extends ResultEvent<UserSession> {

    public ArlUpdateEvent(@Nullable UserSession data, @Nullable Throwable error) {
        super(data, error);
    }
}
