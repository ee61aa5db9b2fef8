package unnamed;

import javax.inject.Inject;

/**
 * The user's current mode of use, as the app's offline-mode switch (AppStartup) holds it. Read on
 * each call, so a switch applies at once to those that keep an instance.
 */
public final class UserState {

    @Inject
    public UserState() {
    }

    /** True while the user has put the app in offline mode. */
    public final boolean isOffline() {
        return AppStartup.isOfflineMode();
    }
}
