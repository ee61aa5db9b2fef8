package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What the licence lets the local player play: on demand (the MOD feature), else channels only;
 * and offline or not. Some sources (a whitelist of ids) are playable whatever the licence says.
 */
public final class AccessPolicy {

    /** How the player may play, as the licence allows. */
    public enum PlaybackMode {
        /** Any track, in any order, online and offline. */
        ON_DEMAND_OFFLINE,
        /** Any track, in any order, online only. */
        ON_DEMAND,
        /** Channels only (radios, mixes), with limited skips. */
        CHANNELS_ONLY
    }

    @NonNull
    private final Set<String> whitelist;

    public AccessPolicy(@NonNull Set<String> whitelist) {
        this.whitelist = Collections.unmodifiableSet(new HashSet<>(whitelist));
    }

    @NonNull
    public final PlaybackMode getPlaybackMode(@NonNull Licence licence) {
        if (!licence.hasFeature(Licence.Feature.MOD)) {
            return PlaybackMode.CHANNELS_ONLY;
        }
        return licence.hasFeature(Licence.Feature.OFFLINE) ? PlaybackMode.ON_DEMAND_OFFLINE : PlaybackMode.ON_DEMAND;
    }

    /** Whether the source of the given id may be played whatever the licence says. */
    public final boolean isWhitelisted(@Nullable String id) {
        return id != null && whitelist.contains(id);
    }
}
