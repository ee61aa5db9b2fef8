/*
 * Presents a Track-producing reader as a TrackDataSource. CachingEntityCursor supplies the cursor
 * handling and the inherited reader. Every TrackData getter here except getId forwards to that
 * reader, so values come from the row the underlying cursor currently points at. Subclasses add
 * forwarders for their own extra getters. All getters are final, so a subclass cannot change how a
 * base field is read through the wrapper.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * CREATOR ties the reader type to T, so a wrapper of UserTrack can only be built with a
 * TrackCursor of UserTrack.
 */
public class TrackCursorWrapper<T extends Track, CREATOR extends TrackCursor<T>>
        extends CachingEntityCursor<T, CREATOR>
        implements TrackDataSource<T> {

    /**
     * Both arguments go straight to CachingEntityCursor; the wrapper keeps no column state of its
     * own.
     */
    public TrackCursorWrapper(@NonNull Cursor cursor, @NonNull CREATOR enumerable) {
        super(cursor, enumerable);
    }

    /**
     * Each forwarder reads at call time, so moving the cursor between two calls can return values
     * from different rows.
     */
    @Nullable
    @Override
    public final String getSubtitle() {
        return reader.getSubtitle();
    }

    @Nullable
    @Override
    public final String getCopyright() {
        return reader.getCopyright();
    }

    @Override
    public final int getTrackCount() {
        return reader.getTrackCount();
    }

    @Override
    public final boolean isDownloaded() {
        return reader.isDownloaded();
    }

    @Nullable
    @Override
    public final String getLabel() {
        return reader.getLabel();
    }

    @Nullable
    @Override
    public final String getPublisher() {
        return reader.getPublisher();
    }

    @Nullable
    @Override
    public final String getName4() {
        return reader.getName4();
    }

    @Nullable
    @Override
    public final Integer getRank() {
        return reader.getRank();
    }

    /**
     * The one getter that does not forward. It hashes this wrapper with Track.hashOf, matching how
     * TrackCursor computes the id over itself.
     */
    @Override
    public final int getId() {
        return Track.hashOf(this);
    }

    @Nullable
    @Override
    public final String getArtistName() {
        return reader.getArtistName();
    }

    @Nullable
    @Override
    public final Long getDuration() {
        return reader.getDuration();
    }

    @Nullable
    @Override
    public final Integer getTrackNumber() {
        return reader.getTrackNumber();
    }

    /**
     * The boxed result is passed through as is; the wrapper does no unboxing.
     */
    @Nullable
    @Override
    public final Boolean getExplicit() {
        return reader.getExplicit();
    }

    @Nullable
    @Override
    public final String getAlbumName() {
        return reader.getAlbumName();
    }

    @Nullable
    @Override
    public final String getAlbumArtist() {
        return reader.getAlbumArtist();
    }

    @Nullable
    @Override
    public final Integer getDiscNumber() {
        return reader.getDiscNumber();
    }

    @Nullable
    @Override
    public final Long getPlayCount() {
        return reader.getPlayCount();
    }

    @Nullable
    @Override
    public final Long getLastPlayed() {
        return reader.getLastPlayed();
    }

    @Nullable
    @Override
    public final Long getDateAdded() {
        return reader.getDateAdded();
    }

    @Nullable
    @Override
    public final Long getRating() {
        return reader.getRating();
    }

    @Nullable
    @Override
    public final String getGenre() {
        return reader.getGenre();
    }

    @Nullable
    @Override
    public final String getUrl() {
        return reader.getUrl();
    }

    @Nullable
    @Override
    public final String getCoverUrl() {
        return reader.getCoverUrl();
    }

    @Nullable
    @Override
    public final String getLyricsUrl() {
        return reader.getLyricsUrl();
    }

    @Nullable
    @Override
    public final String getSource() {
        return reader.getSource();
    }

    @Nullable
    @Override
    public final Long getYear() {
        return reader.getYear();
    }

    @Nullable
    @Override
    public final Long getBpm() {
        return reader.getBpm();
    }

    @Nullable
    @Override
    public final Long getSize() {
        return reader.getSize();
    }

    @Nullable
    @Override
    public final Long getBitrate() {
        return reader.getBitrate();
    }

    @Nullable
    @Override
    public final Long getSampleRate() {
        return reader.getSampleRate();
    }

    @Nullable
    @Override
    public final String getComment() {
        return reader.getComment();
    }
}
