package unnamed;

import android.support.annotation.NonNull;

/**
 * A list (playlist, album or podcast) as the offline store keeps it: the unit that is added to,
 * updated in or removed from the offline content. ObservableRegistry builds one from a TracksList
 * and the ListRepository stores it.
 */
public interface ListEntity {
    /** Id of the list. */
    @NonNull
    String getId();

    /** Kind of list, e.g. "playlist", "album" or "show". */
    @NonNull
    String getType();
}
