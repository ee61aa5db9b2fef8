package unnamed;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The highlighted line of the lyrics list, shared by the list adapter, the scroll helper and the
 * fragment. The scroll helper moves it with playback, the adapter moves it when the user picks a
 * line; each move is told to the listeners ({@link LyricsVisitor}).
 */
public final class LyricsHighlightCursor implements ScrollHelper.ChangeListener {

    /** Flag: the user picked a line. */
    public static final int FLAG_PICKED = 1;
    /** Flag: the highlighted line moved. */
    public static final int FLAG_MOVED = 2;
    /** Flag: the selection changed. */
    public static final int FLAG_SELECTION = 4;

    private final List<LyricsVisitor> listeners = new CopyOnWriteArrayList<>();
    /** Index in the lyrics lines, -1 for none. */
    private int highlighted = -1;
    /** Index of the line the user picked, -1 for none. */
    private int selected = -1;
    /** Rows the adapter shows before the first line. */
    private int headerCount;

    public final int getHighlightedLyricIndex() {
        return this.highlighted;
    }

    /**
     * The adapter position of the highlighted line (its index after the header rows).
     */
    public final int getScrollPosition() {
        return this.highlighted + this.headerCount;
    }

    public final boolean isSelectionEmpty() {
        return this.selected == -1;
    }

    /**
     * The user picked the line of the given index: it becomes the highlighted and selected line.
     */
    public final void select(final int index) {
        this.selected = index;
        this.highlighted = index;
        notifyListeners(FLAG_PICKED | FLAG_SELECTION);
    }

    /**
     * Drops the highlight and the selection; listeners are not told.
     */
    public final void clear() {
        this.highlighted = -1;
        this.selected = -1;
    }

    public final void addListener(@NonNull final LyricsVisitor listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void clearListeners() {
        this.listeners.clear();
    }

    /**
     * The scroll helper moved its cursor, or the adapter got new lines (and maybe a header row).
     */
    @Override
    public final void onChanged(@NonNull final Object source) {
        if (source instanceof ScrollHelper) {
            this.highlighted = ((ScrollHelper) source).cursor;
        } else if (source instanceof LyricsAdapter) {
            this.headerCount = ((LyricsAdapter) source).getHeaderCount();
        }
        notifyListeners(FLAG_MOVED);
    }

    private void notifyListeners(final int flags) {
        for (final LyricsVisitor listener : this.listeners) {
            listener.visitorChanged2(this, flags);
        }
    }
}
