package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Decides where a user goes at a point of the app's flow (its origin), from whether the user is
 * logged in: 0 a main screen resuming (a user without session goes to the login screen; others
 * stay), 1 the sign-up button of the login screen (a logged-in user goes home instead), 2 after
 * sign-up and 3 after sign-in, start or re-login (home). Null means: stay.
 */
public final class DeepLinkFactory {
    private final int origin;

    private DeepLinkFactory(int origin) {
        this.origin = origin;
    }

    @NonNull
    public static DeepLinkFactory forType(int origin) {
        return new DeepLinkFactory(origin);
    }

    /**
     * @param services the app's services (the rules need none of them yet).
     */
    @Nullable
    public final DeepLink resolve(@NonNull AppContainer services, @Nullable UserProfile user) {
        return resolve(services, user == null ? null : user.userId);
    }

    /**
     * @param session the user's id or session token; empty when nobody is logged in.
     */
    @Nullable
    public final DeepLink resolve(@NonNull AppContainer services, @Nullable String session) {
        final boolean loggedIn = !TextUtils.isEmpty(session);
        switch (origin) {
            case 0:
                return loggedIn ? null : new DeepLink.Builder("login", null).build();
            default:
                return loggedIn ? new HomeDeepLink() : null;
        }
    }
}
