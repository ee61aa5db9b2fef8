package unnamed;

/**
 * Every callback receives the Show, and onError adds a SpongeResult.
 */
public interface EpisodeListener extends Listener
{
     void onShow(Show playlist);

    void onError(Show playlist, SpongeResult spongeResult);

    void onFollow(Show playlist);

    void onUnfollow(Show playlist);

    void onRefresh(Show playlist);

    void onRemove(Show playlist);
}
