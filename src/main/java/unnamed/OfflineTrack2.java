package unnamed;

import android.support.annotation.Nullable;

import java.util.Date;

/**
 * Offline track that is also playable, a track list and downloadable.
 */
public interface OfflineTrack2 extends Playable2<OfflineTrack>, OfflineItem<OfflineTrack>, Downloadable {

    void setMetadata(ArtistData metadata);

    int getQuality();

    ArtistData getMetadata();

    @Nullable
    Date getLastPlayed();

    @Nullable
    String getArtist();

}
