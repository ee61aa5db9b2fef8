package unnamed;

import android.support.annotation.NonNull;

/**
 * Taps on a card row ({@link CardCoverViewHolder}, {@link TrackViewHolder},
 * {@link SingleCardViewHolder}): the card itself, or its play button.
 */
public interface CardListener {

    void onItemClicked(@NonNull BaseItem item);

    void onPlayClicked(@NonNull BaseItem item);

    /** A tapped query card ({@link SingleCardViewHolder}), which carries a query, not an item. */
    default void onQueryClicked(@NonNull RankedQuery query) {
    }
}
