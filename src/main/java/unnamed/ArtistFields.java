/*
 * Read-only artist accessors shared by ArtistCursor, which reads them from a cursor row, and
 * ArtistCursorWrapper, which forwards them.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface ArtistFields {
    @Nullable
    Boolean getRadio();

    @Nullable
    String getMd5Image();

    @Nullable
    String getName2();

    @Nullable
    Integer getNbFans();

    @Nullable
    Integer getNbAlbums();

    boolean isFavourite();

    @Nullable
    String getBioPreview();

    @Nullable
    String getBioUrl();

}
