/*
 * Supplies a feed licence, or null when there is none.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface FeedSource {
    @Nullable
    Licence getFeed();
}
