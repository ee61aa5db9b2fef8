package unnamed;

import android.database.DataSetObservable;

import java.util.List;

/**
 * Holds the count of new items and the item list next to the observer registry.
 */
@Deprecated
public final class ObservableTrackList extends DataSetObservable {

    public int count;
    public List<RelativeTimeItem> items;
}
