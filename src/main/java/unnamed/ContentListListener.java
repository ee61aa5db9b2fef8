/*
 * Callbacks for loading an id's content list. They cover a start signal, per-id errors for load,
 * refresh and save, and loaded albums, artists or playlists with a position. Tracks arrive without
 * an id.
 */
package unnamed;

import java.util.List;

public interface ContentListListener extends Listener
{

    void onLoadStart();

    void onLoadError(String id, SpongeResult result);

    void onAlbumsLoaded(String id, List<OfflineAlbum> items, int position);

    void onTracksLoaded(List<OfflineTrack> saver);

    void onRefreshError(String id, SpongeResult result);

    void onArtistsLoaded(String id, List<ArtistData> items, int position);

    void onSaveError(String id, SpongeResult result);

    void onPlaylistsLoaded(String id, List<PlaylistViewModel> items, int position);
}
