/*
 * Callback contract for search results. Eight callbacks receive the SearchQuery they answer, most
 * with a payload such as a page, tracks, artists or playlists. Seven status callbacks receive only
 * a SpongeResult. onItem and onAlbums carry neither.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

public interface ArtistListener extends Listener
{
    void onItem(BaseItem.CursorItem cursorItems);

    void onError(SpongeResult spongeResult);

    void onSearch(SearchQuery query, SearchResultsCursor type);

    void onPage(@NonNull SearchQuery query, PageBundle page);

    /**
     * Despite the name, the list holds OfflineAlbum items; onTrackList is the callback that
     * carries OfflineTrack items.
     */
    void onTracks(@NonNull SearchQuery query, List<OfflineAlbum> track);

    void onCancel(SpongeResult type);

    void onEmpty(@NonNull SearchQuery query);

    void onArtists(@NonNull SearchQuery query, List<ArtistData> artistCarouselItems);

    void onAlbums(List<UserProfileModel> albums);

    void onRetry(SpongeResult type);

    void onTrackList(@NonNull SearchQuery query, List<OfflineTrack> items);

    void onPlaylists(@NonNull SearchQuery query, List<Show> playlists);

    void onFailure(SpongeResult type);

    void onPlaylistList(@NonNull SearchQuery query, List<PlaylistViewModel> models);

    void onRefresh(SpongeResult type);

    void onSave(SpongeResult type);

    void onDelete(SpongeResult type);
}
