package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class DisplayNameIndexer extends SectionedListSorter {

    public DisplayNameIndexer() {
        this(true);
    }

    public DisplayNameIndexer(boolean showIndex) {
        super(new CompositeTrackComparator(), showIndex);
    }

    /**
     * The key is the first char of the artist name (the first sort key). An empty or null name gives no key.
     */
    @Nullable
    @Override
    protected final Character getSectionKey(@NonNull Object o) {
        OfflineTrack track = (OfflineTrack) o;
        if (TextUtils.isEmpty(track.getArtistName())) {
            return null;
        } else {
            return track.getArtistName().charAt(0);
        }
    }
}
