/*
 * Gives every ArtistListener callback an empty body but marks twelve of the seventeen final. A
 * subclass can therefore react only to onSearch, onPage, onEmpty, onPlaylistList and onSave. The
 * other twelve stay no-ops for any listener built on this class.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Empty implementation of {@link ArtistListener}.
 */
public class BaseArtistListener implements ArtistListener
{
    @Override
    public final void onItem(BaseItem.CursorItem cursorItems)
    {

    }

    @Override
    public final void onError(SpongeResult spongeResult)
    {
    }

    @Override
    public void onSearch(SearchQuery query, SearchResultsCursor type)
    {

    }

    @Override
    public void onPage(@NonNull SearchQuery query, PageBundle page)
    {

    }

    @Override
    public final void onTracks(@NonNull SearchQuery query, List<OfflineAlbum> track)
    {

    }

    @Override
    public final void onCancel(SpongeResult type)
    {

    }

    @Override
    public void onEmpty(@NonNull SearchQuery query)
    {

    }

    @Override
    public final void onArtists(@NonNull SearchQuery query, List<ArtistData> artistCarouselItems)
    {

    }

    @Override
    public final void onAlbums(List<UserProfileModel> albums)
    {

    }

    @Override
    public final void onRetry(SpongeResult type)
    {

    }

    @Override
    public final void onTrackList(@NonNull SearchQuery query, List<OfflineTrack> items)
    {

    }

    /**
     * Declared with a raw List where the interface has List<Show>. It still overrides, because the
     * raw type matches the erasure of the interface method. Like the other final callbacks, it
     * cannot be overridden further.
     */
    @Override
    public final void onPlaylists(@NonNull SearchQuery query, List playlists)
    {

    }

    @Override
    public final void onFailure(SpongeResult type)
    {

    }

    @Override
    public void onPlaylistList(@NonNull SearchQuery query, List<PlaylistViewModel> models)
    {

    }

    @Override
    public final void onRefresh(SpongeResult type)
    {

    }

    @Override
    public void onSave(SpongeResult type)
    {

    }

    @Override
    public final void onDelete(SpongeResult type)
    {

    }
}
