package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Decides where a user goes at a point of the app's flow (its origin), from whether the user is
 * logged in: 0 a main screen resuming (a user without session goes to the login screen; others
 * stay), 1 the sign-up button of the login screen (a logged-in user goes home instead), 2 after
 * sign-up and 3 after sign-in, start or re-login (home, or the onboarding when the login answer
 * asks for it). Null means: stay.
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
     * @param services the app's services (the onboarding rule reads its repository).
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
            case 1:
                return loggedIn ? new HomeDeepLink() : null;
            default:
                // After sign-up, sign-in or start, a user whom the login answer sends to the
                // onboarding (and who has not left it yet) goes there instead of home.
                final OnboardingRepository onboarding = services.onboardingRepository;
                if (loggedIn && onboarding.launchOnboarding && !onboarding.dismissed) {
                    return new DeepLink.Builder("onboarding", null).build();
                }
                return loggedIn ? new HomeDeepLink() : null;
        }
    }
}
