package unnamed;

import android.database.DataSetObservable;

import java.util.List;

/**
 * Holds a selected index and item list next to the observer registry.
 */
@Deprecated
public final class ObservableTrackList extends DataSetObservable {

    public int selectedIndex;
    public List<RelativeTimeItem> items;
}
