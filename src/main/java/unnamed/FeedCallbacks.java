package unnamed;

import android.view.View;

/**
 * What a tap on the row of a {@link FeedViewHolder} does; {@link FeedViewModel#bind} hands the
 * row's clicks to it.
 */
public interface FeedCallbacks extends View.OnClickListener {
}
