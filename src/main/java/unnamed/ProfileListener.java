package unnamed;

import java.util.List;

/**
 * Twenty-two callbacks; every error variant passes the id with a SpongeResult.
 */
public interface ProfileListener extends Listener
{
    void onStart();

    void onEntities(EntityList entityList);

    void onUser(QueueManager.UserProfile userProfile);

    void onAlbum(AlbumModel item);

    void onError(String id, SpongeResult result);

    /**
     * Albums arrive as a PositionedList, unlike the plain List used for tracks and artists.
     */
    void onAlbums(String id, PositionedList<AlbumModel> items);

    void onTracks(String id, List<OfflineTrack> items);

    void onAlbumTracks(List<OfflineTrack2> list);

    void onStop();

    void onAlbumRemoved(AlbumModel item);

    void onRefreshError(String id, SpongeResult result);

    void onRefreshed(String id, PositionedList<AlbumModel> items);

    void onTracksRefreshed(String id, List<OfflineTrack> items);

    void onArtists(List<ArtistData> items);

    void onClear();

    void onSaveError(String id, SpongeResult result);

    void onSaved(String id, PositionedList<AlbumModel> items);

    void onRetry();

    void onDeleteError(String id, SpongeResult result);

    void onEmpty();

    void onLoadError(String id, SpongeResult result);

    void onUpdateError(String id, SpongeResult result);
}
