/*
 * Reads artist rows from an Android Cursor into Artist objects. The constructor looks up each
 * column index once, by name from ArtistDao.ArtistColumns. Every accessor then reads the cursor's
 * current row at call time, so its result changes as the cursor moves. populate copies the current
 * row into a given Artist, newItem builds and fills a fresh one, and create returns that to
 * ObjectCreator callers. The album and user subclasses extend the constructor, populate and
 * newItem with their extra columns.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ArtistCursor<T extends Artist> implements ArtistFields, ObjectCreator {

    /**
     * Package-private so the album and user subclasses can read their extra columns from the same
     * cursor.
     */
    @NonNull
    Cursor cursor;
    private int idColumn;
    private int nameColumn;
    private int linkColumn;
    private int shareColumn;
    private int pictureColumn;
    private int radioColumn;
    private int tracklistColumn;
    private int nbFansColumn;
    private int nbAlbumsColumn;
    private int typeColumn;
    private int md5ImageColumn;
    private int bioPreviewColumn;
    private int bioUrlColumn;
    private int favouriteColumn;

    /**
     * Indexes are looked up here once instead of by name on every row. Cursor.getColumnIndex
     * returns -1 for any column the cursor does not have.
     */
    public ArtistCursor(@NonNull Cursor cursor) {
        this.cursor = cursor;
        idColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.id.name);
        nameColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.name.name);
        linkColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.link.name);
        shareColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.share.name);
        pictureColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.picture.name);
        radioColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.radio.name);
        tracklistColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.tracklist.name);
        nbFansColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.nbFans.name);
        nbAlbumsColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.nbAlbums.name);
        typeColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.type.name);
        md5ImageColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.md5Image.name);
        bioPreviewColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.bioPreview.name);
        bioUrlColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.bioUrl.name);
        // The favourite flag comes from the column named by isFavourite.
        favouriteColumn = cursor.getColumnIndex(ArtistDao.ArtistColumns.isFavourite.name);
    }

    /**
     * Delegates to newItem, so a subclass that overrides newItem also changes what create returns.
     */
    @NonNull
    @Override
    public Object create() {
        return newItem();
    }

    @Nullable
    @Override
    public final Boolean getRadio() {
        return CursorUtils.getBooleanOrNull(cursor, radioColumn);
    }

    @Nullable
    @Override
    public final String getMd5Image() {
        return CursorUtils.getString(cursor, md5ImageColumn);
    }

    @Nullable
    @Override
    public final String getName2() {
        return CursorUtils.getString(cursor, nameColumn);
    }

    /**
     * Reads only the current row, so the cursor must already sit on a row. Fields that have their
     * own accessor are read through it; the rest go straight through CursorUtils.
     */
    public void populate(@NonNull T dst) {
        dst.id = CursorUtils.getString(cursor, idColumn);
        dst.name = getName2();
        dst.link = CursorUtils.getString(cursor, linkColumn);
        dst.share = CursorUtils.getString(cursor, shareColumn);
        dst.picture = CursorUtils.getString(cursor, pictureColumn);
        dst.radio = getRadio();
        dst.tracklist = CursorUtils.getString(cursor, tracklistColumn);
        dst.nbFans = getNbFans();
        dst.nbAlbums = getNbAlbums();
        dst.type = CursorUtils.getString(cursor, typeColumn);
        dst.md5Image = getMd5Image();
        dst.bioPreview = getBioPreview();
        dst.bioUrl = getBioUrl();
        // isFavourite returns a primitive, so the copied favourite is always TRUE or FALSE, never
        // null.
        dst.setEnabled(isFavourite());
    }

    @Nullable
    @Override
    public final Integer getNbFans() {
        return CursorUtils.getIntOrNull(cursor, nbFansColumn);
    }

    @Nullable
    @Override
    public final Integer getNbAlbums() {
        return CursorUtils.getIntOrNull(cursor, nbAlbumsColumn);
    }

    @Override
    public final boolean isFavourite() {
        return CursorUtils.getBoolean(cursor, favouriteColumn);
    }

    @Nullable
    @Override
    public final String getBioPreview() {
        return CursorUtils.getString(cursor, bioPreviewColumn);
    }

    @Nullable
    @Override
    public final String getBioUrl() {
        return CursorUtils.getString(cursor, bioUrlColumn);
    }

    @NonNull
    public T newItem() {
        // This cast is unchecked. The album and user subclasses override newItem to create their
        // own types instead of a plain Artist.
        final T ret = (T) new Artist();
        this.populate(ret);
        return ret;
    }
}
