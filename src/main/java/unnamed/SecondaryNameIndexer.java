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
        Track track = (Track) o;
        if (TextUtils.isEmpty(track.getSecondaryName())) {
            return null;
        } else {
            return track.getSecondaryName().charAt(0);
        }
    }

}
