package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class SortNameIndexer extends SectionedListSorter {

    public SortNameIndexer() {
        this(true);
    }

    public SortNameIndexer(boolean useIndexLetters) {
        super(new TrackTitleComparator(), useIndexLetters);
    }

    /**
     * The key is the first char of the sort name, not the display name. An empty or null sort name
     * gives no key. Items must be Track.
     */
    @Nullable
    @Override
    protected final Character getSectionKey(@NonNull Object o) {
        Track track = (Track) o;
        if (TextUtils.isEmpty(track.titleShort)) {
            return null;
        } else {
            return track.titleShort.charAt(0);
        }
    }

}
