/*
 * Caching entity cursor over playlist rows that also answers each playlist field getter without
 * building a Playlist. Each getter forwards to the PlaylistCursor passed in as creator, which
 * CachingEntityCursor holds as reader. Values therefore come from whatever row that reader's
 * cursor is on, and moving the cursor changes the answers. The getters are final, so subclasses
 * such as PlaylistForUserWrapper add getters instead of replacing these.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class PlaylistWrapper<T extends Playlist, CREATOR extends PlaylistCursor> extends CachingEntityCursor<T, CREATOR> implements ItemSource<T> {
    /**
     * creator is handed unchanged to CachingEntityCursor.
     */
    public PlaylistWrapper(@NonNull Cursor cursor, @NonNull CREATOR creator) {
        super(cursor, creator);
    }

    @Nullable
    @Override
    public final String getTitle() {
        // Reads straight from the reader's current row. No cached Playlist object is consulted, so
        // this stays correct even before any entity has been created.
        return ((PlaylistCursor) reader).getTitle();
    }

    @Nullable
    @Override
    public final Boolean getPublicFlag() {
        return ((PlaylistCursor) reader).getPublicFlag();
    }

    @Nullable
    @Override
    public final String getDescription() {
        return ((PlaylistCursor) reader).getDescription();
    }

    @Nullable
    @Override
    public final Long getSize() {
        return ((PlaylistCursor) reader).getSize();
    }

    @Nullable
    @Override
    public final Boolean getOwned() {
        return ((PlaylistCursor) reader).getOwned();
    }

    @Nullable
    @Override
    public final Boolean getEditable() {
        return ((PlaylistCursor) reader).getEditable();
    }

    @Nullable
    @Override
    public final String getOwnerName() {
        return ((PlaylistCursor) reader).getOwnerName();
    }

    @Nullable
    @Override
    public final String getOwnerId() {
        return ((PlaylistCursor) reader).getOwnerId();
    }

    @Nullable
    @Override
    public final String getMd5ImageType() {
        return ((PlaylistCursor) reader).getMd5ImageType();
    }

    @Nullable
    @Override
    public final Integer getTrackCount() {
        return ((PlaylistCursor) reader).getTrackCount();
    }

    @Nullable
    @Override
    public final String getCreatorId() {
        return ((PlaylistCursor) reader).getCreatorId();
    }

    @Nullable
    @Override
    public final String getCreatorName() {
        return ((PlaylistCursor) reader).getCreatorName();
    }

    @Nullable
    @Override
    public final String getCreatorMd5Image() {
        return ((PlaylistCursor) reader).getCreatorMd5Image();
    }

    @Nullable
    @Override
    public final String getPreviewMd5() {
        return ((PlaylistCursor) reader).getPreviewMd5();
    }

    @Nullable
    @Override
    public final Long getCreationDate() {
        return ((PlaylistCursor) reader).getCreationDate();
    }

    @Nullable
    @Override
    public final Long getLastUpdateTime() {
        return ((PlaylistCursor) reader).getLastUpdateTime();
    }

    @Override
    public final boolean isDeletable() {
        // The only primitive getter here: the reader must yield true or false for every row, with
        // no null case.
        return ((PlaylistCursor) reader).isDeletable();
    }

    @Nullable
    @Override
    public final Integer getRatingCount() {
        return ((PlaylistCursor) reader).getRatingCount();
    }

    @Nullable
    @Override
    public final Boolean getAdsAllowed() {
        // Same pass-through as the other getters, so an ads value is null whenever the reader
        // reports none for the row.
        return ((PlaylistCursor) reader).getAdsAllowed();
    }
}
