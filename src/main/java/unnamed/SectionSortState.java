/*
 * Holds an insertion-ordered map from string keys to sets of cached items, and a relative time
 * formatter built from the given position holder.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SectionSortState {
    public final Map<String, Set<VersionedCacheItem>> subscriptionsByKey = new LinkedHashMap();
    public RelativeTimeFormatter helper;

    public SectionSortState(@NonNull PositionHolder positionHolder) {
        this.helper = new RelativeTimeFormatter(positionHolder);
    }
}
