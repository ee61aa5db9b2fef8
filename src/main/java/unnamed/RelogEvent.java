package unnamed;

import java.util.List;

/**
 * Posted sticky for the blocking relog screen: the images (CoverImage) to show behind it.
 */
public final class RelogEvent {
    public final List payload;

    public RelogEvent(List payload) {
        this.payload = payload;
    }
}
