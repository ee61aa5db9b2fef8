package unnamed;

import android.support.annotation.NonNull;

/**
 * Provider to give the value of the user id.
 */
public final class UserIdProvider implements ValueFactory {

    @Override
    @NonNull
    public final Object create() {
        // The id comes from the account info that SessionManager2 holds.
        return SessionManager2.getCurrentUserId();
    }
}
