package unnamed;

import android.support.annotation.NonNull;

/**
 * The line the lyrics list follows with playback, and whether the list may scroll to it by itself
 * (not while the user drags it, see {@link LyricsScrollListener}). Whoever moves {@link #cursor}
 * tells {@link #changeListener}.
 */
public final class ScrollHelper {

    public static final String TAG = ScrollHelper.class.getSimpleName();

    /**
     * Told when the scroll helper or the lyrics adapter changed what it holds.
     */
    public interface ChangeListener {
        void onChanged(@NonNull Object source);
    }

    /** Index of the line playback is on, -1 for none. */
    public int cursor = -1;
    public boolean scrollEnabled = true;
    @NonNull
    public final ChangeListener changeListener;

    public ScrollHelper(@NonNull final ChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
