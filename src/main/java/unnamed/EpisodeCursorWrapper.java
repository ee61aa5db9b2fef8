/*
 * A cursor over episodes that adds per-column getters for the current row. The constructor hands
 * the cursor and the reader to CachingEntityCursor. Each getter casts the inherited reader to
 * EpisodeCursorReader and delegates to it, so it reads whatever row the reader's cursor is on
 * rather than a built Episode.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class EpisodeCursorWrapper<T extends Episode, CREATOR extends EpisodeCursorReader<T>> extends
        CachingEntityCursor<T, CREATOR> implements EpisodeCursor<T> {
    /**
     * The getters read through itemFactory's own cursor. For their values to follow this wrapper's
     * position, itemFactory must wrap the same cursor passed here.
     */
    public EpisodeCursorWrapper(@NonNull Cursor cursor, @NonNull CREATOR itemFactory) {
        super(cursor, itemFactory);
    }

    @Override
    @Nullable
    public final String getDescription() {
        // The raw cast drops T, which costs nothing because each reader getter returns a fixed
        // type.
        return ((EpisodeCursorReader) reader).getDescription();
    }

    @Override
    @Nullable
    public final String getMd5Origin() {
        return ((EpisodeCursorReader) reader).getMd5Origin();
    }

    @Override
    @Nullable
    public final String getTitle() {
        return ((EpisodeCursorReader) reader).getTitle();
    }

    @Override
    @Nullable
    public final Long getReleaseDate() {
        return ((EpisodeCursorReader) reader).getReleaseDate();
    }

    @Override
    @Nullable
    public final Long getDuration() {
        return ((EpisodeCursorReader) reader).getDuration();
    }

    @Override
    @Nullable
    public final Long getFileSize32() {
        return ((EpisodeCursorReader) reader).getFileSize32();
    }

    @Override
    @Nullable
    public final Long getFileSize64() {
        return ((EpisodeCursorReader) reader).getFileSize64();
    }

    @Override
    @Nullable
    public final String getPodcastId() {
        return ((EpisodeCursorReader) reader).getPodcastId();
    }

    @Override
    @Nullable
    public final String getPodcastTitle() {
        return ((EpisodeCursorReader) reader).getPodcastTitle();
    }

    @Override
    @Nullable
    public final String getExternalUrl() {
        return ((EpisodeCursorReader) reader).getExternalUrl();
    }

    @Override
    @Nullable
    public final Boolean getDirectStreaming() {
        return ((EpisodeCursorReader) reader).getDirectStreaming();
    }
}
