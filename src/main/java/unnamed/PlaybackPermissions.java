/*
 * Bundles the user's config, gatekeep flags and preferences to answer whether streaming and
 * downloading are allowed.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class PlaybackPermissions {

    @NonNull
    public final LyricsConfig user;
    @NonNull
    public final GatekeepManager.GatekeepConfig permissions;
    @NonNull
    public final AppPreferences preferences;

    public PlaybackPermissions(@NonNull final LyricsConfig user,
                               @NonNull final GatekeepManager.GatekeepConfig permissions,
                               @NonNull final AppPreferences prefs) {
        this.user = user;
        this.permissions = permissions;
        this.preferences = prefs;
    }

    /**
     * True when the gatekeep onboardingChannels flag is set or feature flag 1024 is present;
     * canDownload works the same with cachedTabFlow and flag 4096. user and preferences are not
     * consulted by either check.
     */
    public boolean canStream() {
        return permissions.onboardingChannels || AppSettings.hasFeatureFlag(1024L);
    }

    public boolean canDownload() {
        return permissions.cachedTabFlow || AppSettings.hasFeatureFlag(4096L);
    }

}
