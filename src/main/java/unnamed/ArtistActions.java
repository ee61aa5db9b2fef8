package unnamed;

import android.widget.SpinnerAdapter;

/**
 * Header actions of a library list: the search button and the filter/sort spinner, whose
 * entries and selection the implementation keeps.
 */
public interface ArtistActions {

    void openSearch();

    SpinnerAdapter getAdapter();

    int getSelectedIndex();

    void setSelectedIndex(int index);
}
