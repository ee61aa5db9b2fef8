/*
 * Adds the artist accessors on top of CachingEntityCursor by forwarding each one to the base
 * class's reader field, cast to ArtistCursor. The wrapper keeps no row data of its own, so each
 * call reads whatever row that reader's cursor currently points at.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ArtistCursorWrapper<T extends Artist, CREATOR extends ArtistCursor> extends CachingEntityCursor<T, CREATOR> implements ArtistItem<T> {

    public ArtistCursorWrapper(@NonNull Cursor cursor, @NonNull CREATOR mCursorCreator) {
        super(cursor, mCursorCreator);
    }

    @Nullable
    @Override
    public final Boolean getRadio() {
        // Throws ClassCastException if the reader is not an ArtistCursor; every accessor here
        // makes the same cast.
        return ((ArtistCursor) super.reader).getRadio();
    }

    @Nullable
    @Override
    public final String getMd5Image() {
        return ((ArtistCursor) super.reader).getMd5Image();
    }

    @Nullable
    @Override
    public final String getName2() {
        return ((ArtistCursor) super.reader).getName2();
    }

    @Nullable
    @Override
    public final Integer getNbFans() {
        return ((ArtistCursor) super.reader).getNbFans();
    }

    @Nullable
    @Override
    public final Integer getNbAlbums() {
        return ((ArtistCursor) super.reader).getNbAlbums();
    }

    @Override
    public final boolean isFavourite() {
        return ((ArtistCursor) super.reader).isFavourite();
    }

    @Nullable
    @Override
    public final String getBioPreview() {
        return ((ArtistCursor) super.reader).getBioPreview();
    }

    @Nullable
    @Override
    public final String getBioUrl() {
        return ((ArtistCursor) super.reader).getBioUrl();
    }
}
