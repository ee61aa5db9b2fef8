/*
 * Indexes offline tracks by the first character of the owner name and sorts them with
 * TrackOwnerComparator; the no-argument constructor passes true for the index letters.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class SecondaryNameIndexer extends SectionedListSorter {

    public SecondaryNameIndexer() {
        this(true);
    }

    public SecondaryNameIndexer(boolean useIndexLetters) {
        super(new TrackOwnerComparator(), useIndexLetters);
    }

    @Nullable
    @Override
    protected final Character getSectionKey(@NonNull Object o) {
        // Keyed on the owner name, the name TrackOwnerComparator sorts by.
        OfflineTrack track = (OfflineTrack) o;
        // An empty or null owner name gives no key.
        if (TextUtils.isEmpty(track.getOwnerName())) {
            return null;
        } else {
            return track.getOwnerName().charAt(0);
        }
    }

}
