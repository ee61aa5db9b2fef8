package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The player's queue values kept in shared preferences, for the local player.
 */
public final class QueueSettingsStore implements QueueApi {

    private static final String PREFS = "jukebox_queue";
    private static final String KEY_SHUFFLED = "IS_SHUFFLED";
    private static final String KEY_REPEAT = "REPEAT_MODE";
    private static final String KEY_FADE = "FADE_DURATION";
    private static final String KEY_SMART_REPLACE = "SMART_REPLACE";

    @NonNull
    private final SharedPreferences prefs;

    public QueueSettingsStore(@NonNull Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public final void clearAll() {
        prefs.edit().clear().apply();
    }

    @Override
    public final boolean isShuffled() {
        return prefs.getBoolean(KEY_SHUFFLED, false);
    }

    @Override
    public final void setShuffled(boolean shuffled) {
        prefs.edit().putBoolean(KEY_SHUFFLED, shuffled).apply();
    }

    @Override
    public final int getRepeatMode() {
        return prefs.getInt(KEY_REPEAT, PlaybackStateCompat.REPEAT_MODE_NONE);
    }

    @Override
    public final void setRepeatMode(int mode) {
        prefs.edit().putInt(KEY_REPEAT, mode).apply();
    }

    @Override
    public final void reset() {
        prefs.edit().remove(KEY_SHUFFLED).remove(KEY_REPEAT).apply();
    }

    @Override
    public final void setFadeDuration(int fadeDurationMs) {
        prefs.edit().putInt(KEY_FADE, fadeDurationMs).apply();
    }

    @Override
    public final int getFadeDuration() {
        return prefs.getInt(KEY_FADE, 0);
    }

    @Override
    public final boolean isSmartReplaceEnabled() {
        return prefs.getBoolean(KEY_SMART_REPLACE, true);
    }
}
