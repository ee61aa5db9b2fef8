package unnamed;

import android.support.annotation.Nullable;

import java.util.Date;

/**
 * Offline album that is also playable, a track list and downloadable.
 */
public interface OfflineAlbum extends AlbumTracksList<OfflineTrack>, OfflineItem<OfflineTrack>, Downloadable, MediaItem {

    void setMetadata(ArtistData metadata);

    int getQuality();

    ArtistData getMetadata();

    @Nullable
    Date getLastPlayed();

    @Nullable
    String getArtist();

    /** Stores the entry's current state (through its sync record). */
    void persist();

    /** The album's kind: 0 single, 1 album, 3 EP. */
    int getAlbumType();

    /** Non-zero when the artist only features on this album. */
    int getFeaturedStatus();

    /** The release date in milliseconds, or null when unknown. */
    @Nullable
    Long getReleaseDate();

}
