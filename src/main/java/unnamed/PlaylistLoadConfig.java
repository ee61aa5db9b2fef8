package unnamed;

import android.support.annotation.NonNull;

/**
 * The server's audio ad rules: the first ad after rules.startThreshold tracks, then one every
 * rules.interval tracks, while the rules and the licence (AUDIO right) allow it.
 */
public final class PlaylistLoadConfig implements AdLoadConfig {
    @NonNull
    private final AudioAdSettings rules;
    private final boolean enabled;

    public PlaylistLoadConfig(@NonNull AudioAdSettings rules, boolean enabled) {
        this.rules = rules;
        this.enabled = enabled;
    }

    @Override
    public final int getMaxAttempts() {
        return rules.interval;
    }

    @Override
    public final long getTimeoutMillis() {
        return rules.timeoutDelay;
    }

    @Override
    public final boolean isEnabled() {
        return enabled && rules.enabled;
    }

    @Override
    public final int getMaxCount() {
        return rules.startThreshold;
    }
}
