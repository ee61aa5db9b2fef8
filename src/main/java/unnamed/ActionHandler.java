package unnamed;

import android.support.annotation.NonNull;

/**
 * Receives the taps on a content item row or card: open the item, play it, or tap its cover.
 */
public interface ActionHandler {

    /** What the user did with the item. */
    enum Action {
        OPEN,
        PLAY,
        COVER
    }

    void handle(ContentItem item, @NonNull Action action);
}
