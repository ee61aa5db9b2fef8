package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * Stops the lyrics list from scrolling by itself once the user drags it; the header action
 * ({@link LyricsFragment#onAction}) or picking a line turns it on again.
 */
public final class LyricsScrollListener extends RecyclerView.OnScrollListener {

    @NonNull
    private final LyricsFragment fragment;

    public LyricsScrollListener(@NonNull final LyricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && this.fragment.scrollHelper != null) {
            this.fragment.scrollHelper.scrollEnabled = false;
        }
    }
}
