/*
 * Callbacks for a user's profile data. Content callbacks deliver a PositionedList of
 * UserProfileModel (albums, items, friends) or OfflineTrack lists (chart songs, songs history)
 * with an id. Failures of these, and of follow and unfollow, give the id and a SpongeResult, while
 * signals such as onNoItems carry nothing. A successful follow or unfollow reports the
 * UserProfileModel.
 */
package unnamed;

import java.util.List;

public interface ProfileListener extends Listener
{
    void onFollowersError();

    void onRecentlyPlayed(EntityList entityList);

    void onUserPage(QueueManager.UserPage userPage);

    void onFollowed(UserProfileModel item);

    void onFollowFailed(String id, SpongeResult result);

    void onAlbums(String id, PositionedList<UserProfileModel> items);

    void onChartSongs(String id, List<OfflineTrack> items);

    void onAlbumTracks(List<OfflineAlbum> list);

    void onFollowingError();

    void onUnfollowed(UserProfileModel item);

    void onUnfollowFailed(String id, SpongeResult result);

    void onItems(String id, PositionedList<UserProfileModel> items);

    void onSongsHistory(String id, List<OfflineTrack> items);

    void onArtists(List<ArtistData> items);

    void onNoItems();

    void onItemsError(String id, SpongeResult result);

    void onFriends(String id, PositionedList<UserProfileModel> items);

    void onNoAlbums();

    void onAlbumsError(String id, SpongeResult result);

    void onRecentlyPlayedEmpty();

    void onChartSongsError(String id, SpongeResult result);

    void onSongsHistoryError(String id, SpongeResult result);
}
