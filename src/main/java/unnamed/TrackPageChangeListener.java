package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

/**
 * The cover pager's listener in the active mode: swiping to another page plays the queue entry
 * at that position (the next and previous pages as skips); the cover shown is updated by the
 * resulting track change.
 */
final class TrackPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    @NonNull
    private final PlaybackSession session;

    TrackPageChangeListener(@NonNull PlaybackSession session, @NonNull PlayerView view) {
        this.session = session;
    }

    @Override
    public final void onPageSelected(int position) {
        final int current = session.controller.getIndex();
        // A swipe to the next or previous page goes through skipNext/skipPrevious, so the player's
        // skip counting and limits apply to it.
        if (position == current + 1) {
            session.controller.skipNext();
        } else if (position == current - 1) {
            session.controller.skipPrevious();
        } else if (position != current) {
            session.controller.skipTo(position);
        }
    }
}
