/*
 * Mutable holder that pairs a placement Bounds with a target ViewGeometry; either may be null and
 * may be replaced later.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class CardPair {
    public @Nullable Bounds       placement;
    public @Nullable ViewGeometry target;

    public CardPair(final @Nullable Bounds placement, final @Nullable ViewGeometry target) {
        this.placement = placement;
        this.target = target;
    }
}
