package unnamed;

/**
 * Every callback receives the Playlist2, and onError adds a SpongeResult.
 */
public interface EpisodeListener extends Listener
{
     void onShow(Playlist2 playlist);

    void onError(Playlist2 playlist, SpongeResult spongeResult);

    void onFollow(Playlist2 playlist);

    void onUnfollow(Playlist2 playlist);

    void onRefresh(Playlist2 playlist);

    void onRemove(Playlist2 playlist);
}
