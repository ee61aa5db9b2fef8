/*
 * Concrete ProfileListener with empty, non-final bodies for all twenty-two callbacks. It can be
 * used directly as a listener that ignores every event, or subclassed to handle a few.
 */
package unnamed;

import java.util.List;

/**
 * Empty implementation of {@link ProfileListener}.
 */
public class BaseProfileListener implements ProfileListener
{
    @Override
    public void onFollowersError()
    {

    }

    @Override
    public void onRecentlyPlayed(EntityList entityList)
    {

    }

    @Override
    public void onUserPage(QueueManager.UserPage userPage)
    {

    }

    @Override
    public void onFollowed(UserProfileModel item)
    {

    }

    /**
     * Each failure callback pairs the id it concerns with a SpongeResult. onFollowersError,
     * onFollowingError, onNoItems, onNoAlbums and onRecentlyPlayedEmpty carry no arguments.
     */
    @Override
    public void onFollowFailed(String id, SpongeResult result)
    {

    }

    /**
     * onAlbums, onItems and onFriends take a PositionedList of UserProfileModel with an id.
     * onChartSongs and onSongsHistory take a plain List of OfflineTrack with an id.
     */
    @Override
    public void onAlbums(String id, PositionedList<UserProfileModel> items)
    {

    }

    @Override
    public void onChartSongs(String id, List<OfflineTrack> items)
    {

    }

    @Override
    public void onAlbumTracks(List<OfflineAlbum> list)
    {

    }

    @Override
    public void onFollowingError()
    {

    }

    @Override
    public void onUnfollowed(UserProfileModel item)
    {

    }

    @Override
    public void onUnfollowFailed(String id, SpongeResult result)
    {

    }

    @Override
    public void onItems(String id, PositionedList<UserProfileModel> items)
    {

    }

    @Override
    public void onSongsHistory(String id, List<OfflineTrack> items)
    {

    }

    @Override
    public void onArtists(List<ArtistData> items)
    {

    }

    @Override
    public void onNoItems()
    {

    }

    @Override
    public void onItemsError(String id, SpongeResult result)
    {

    }

    @Override
    public void onFriends(String id, PositionedList<UserProfileModel> items)
    {

    }

    @Override
    public void onNoAlbums()
    {

    }

    @Override
    public void onAlbumsError(String id, SpongeResult result)
    {

    }

    @Override
    public void onRecentlyPlayedEmpty()
    {

    }

    @Override
    public void onChartSongsError(String id, SpongeResult result)
    {

    }

    @Override
    public void onSongsHistoryError(String id, SpongeResult result)
    {

    }
}
