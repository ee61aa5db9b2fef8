package unnamed;

import android.support.annotation.NonNull;

/**
 * Taps on a card row ({@link CardCoverViewHolder}, {@link TrackViewHolder},
 * {@link SingleCardViewHolder}): the card itself, or its play button.
 */
public interface CardListener {

    void onItemClicked(@NonNull BaseItem item);

    void onPlayClicked(@NonNull BaseItem item);
}
