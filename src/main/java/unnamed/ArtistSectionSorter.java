package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class ArtistSectionSorter extends SectionedListSorter {

    public ArtistSectionSorter() {
        super(new LocalizedArtistComparator(), true);
    }

    /**
     * @param item the artist
     * @return first character of the artist's name, or null if the name is empty
     */
    @Override
    @Nullable
    protected final Character getSectionKey(@NonNull Object item) {
        // Every item must be an ArtistData, or the cast fails.
        ArtistData artist = (ArtistData) item;
        if (TextUtils.isEmpty(artist.getName())) {
            return null;
        }
        // The raw first character. The superclass normalizes it before the lookup.
        return artist.getName().charAt(0);
    }
}
