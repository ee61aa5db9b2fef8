/*
 * Playlist callbacks: bare failure, error and empty signals, artist and tagged-track data, per-id
 * tracks and error details, and per-id favourite add and remove outcomes.
 */
package unnamed;

import java.util.List;

public interface PlaylistListener extends Listener
{

    void onFailed();

    void onArtist(ArtistData artist);

    void onArtist(Artist artist);

    void onTrackWithTags(TrackWithTags track);

    void onFavouriteAdded(String id);

    void onErrorDetails(String id, ApiError error);

    void onTracks(String id, List<OfflineTrack> tracks);

    void onError();

    void onFavouriteRemoved(String id);

    void onEmptyResult();

    void onFavouriteAddFailed(String id);

    void onFavouriteRemoveFailed(String id);
}
