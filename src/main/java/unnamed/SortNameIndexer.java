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
     * The key is the first char of the title, the name TrackTitleComparator sorts by. An empty or
     * null title gives no key.
     */
    @Nullable
    @Override
    protected final Character getSectionKey(@NonNull Object o) {
        OfflineTrack track = (OfflineTrack) o;
        if (TextUtils.isEmpty(track.getTitle())) {
            return null;
        } else {
            return track.getTitle().charAt(0);
        }
    }

}
