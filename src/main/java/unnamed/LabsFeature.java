package unnamed;

import android.support.annotation.NonNull;

/**
 * Experimental features of the labs screen. {@link #key} names the feature in its stored flag
 * (LabsPrefs.getPreferenceKey) and in the labs tracking events; {@link #requiredLevel} is the
 * PerformanceLevelSource level (1 everyone, 10 extended access, 100 full access) from which
 * LabsFeatures offers it.
 */
public enum LabsFeature {
    QUEUE_EDITION("queue_edition", 1),
    CROSSFADING("crossfading", 1),
    PRESS_PREVIEW("press_preview", 1),
    SLEEP_TIMER("sleep_timer", 1),
    ALARM_CLOCK("alarm_clock", 1),
    SHUFFLE_MY_MUSIC("shuffle_my_music", 1),
    PLAY_ACTIONS("play_actions", 1),
    SONG_MIX("song_mix", 10),
    SOCIAL_MIX("social_mix", 10),
    /**
     * The last two are never offered on the labs screen (LabsFeatures has no rule for them), so
     * their level can't be reached; they are only read through their stored flag.
     */
    SHOW_FLAG("show_flag", Integer.MAX_VALUE),
    DEFAULT("album_page", Integer.MAX_VALUE);

    @NonNull
    public final String key;
    public final int requiredLevel;

    LabsFeature(@NonNull String key, int requiredLevel) {
        this.key = key;
        this.requiredLevel = requiredLevel;
    }
}
