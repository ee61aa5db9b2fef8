package unnamed;

/**
 * Every callback receives the Show, and onTalkShowError adds a SpongeResult.
 */
public interface EpisodeListener extends Listener
{
     void onTalkShowLoaded(Show playlist);

    void onTalkShowError(Show playlist, SpongeResult spongeResult);

    void onFavoriteAdded(Show playlist);

    void onFavoriteRemoved(Show playlist);

    void onFavoriteAddFailed(Show playlist);

    void onFavoriteRemoveFailed(Show playlist);
}
