package unnamed;

import android.support.annotation.NonNull;

/**
 * Told when the highlight cursor of the lyrics list changes ({@link LyricsHighlightCursor#addListener}).
 */
public interface LyricsVisitor {

    /**
     * @param flags 1: a line was picked by the user (seek to it), 2: the highlighted line moved
     *              (scroll to it), 4: the selection changed
     */
    void visitorChanged2(@NonNull LyricsHighlightCursor visitor, int flags);
}
