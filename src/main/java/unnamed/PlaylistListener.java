package unnamed;

import java.util.List;

/**
 * Most callbacks carry a String id, and onError adds a SpongeResult; BasePlaylistListener stubs
 * all eleven.
 */
public interface PlaylistListener extends Listener
{

    void onStart();

    void onArtistLoaded(ArtistData artist);

    void onTrackLoaded(TrackWithTags track);

    void onLoaded(String id);

    void onError(String id, SpongeResult spongeResult);

    void onTracksLoaded(String id, List<OfflineTrack> tracks);

    void onStop();

    void onRemoved(String id);

    void onRefresh();

    void onChanged(String id);

    void onDeleted(String id);
}
