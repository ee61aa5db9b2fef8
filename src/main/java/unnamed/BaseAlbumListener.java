/*
 * ContentListListener with an empty body for all eight callbacks, so a subclass overrides only the
 * events it handles. The class is not abstract and no method is final, so it can also be created
 * directly as a listener that ignores every event.
 */
package unnamed;

import java.util.List;

public class BaseAlbumListener implements ContentListListener
{
    @Override
    public void onLoadStart()
    {

    }

    @Override
    public void onLoadError(String id, SpongeResult result)
    {

    }

    @Override
    public void onAlbumsLoaded(String id, List<OfflineAlbum> items1, int position)
    {

    }

    @Override
    public void onTracksLoaded(List<OfflineTrack> items)
    {

    }

    @Override
    public void onRefreshError(String id, SpongeResult result)
    {

    }

    @Override
    public void onArtistsLoaded(String id, List<ArtistData> items, int position)
    {

    }

    @Override
    public void onSaveError(String id, SpongeResult result)
    {

    }

    @Override
    public void onPlaylistsLoaded(String id, List<PlaylistViewModel> items, int position)
    {

    }
}
