package unnamed;

/**
 * Empty implementation of {@link EpisodeListener}.
 */
public class BaseEpisodeListener implements EpisodeListener
{
    /**
     * onTalkShowLoaded and onFavoriteRemoved are final, so only the other four callbacks can be overridden.
     */
    @Override
    public final void onTalkShowLoaded(Show playlist)
    {

    }

    @Override
    public void onTalkShowError(Show playlist, SpongeResult spongeResult)
    {

    }

    @Override
    public void onFavoriteAdded(Show playlist)
    {

    }

    @Override
    public final void onFavoriteRemoved(Show playlist)
    {

    }

    @Override
    public void onFavoriteAddFailed(Show playlist)
    {

    }

    @Override
    public void onFavoriteRemoveFailed(Show playlist)
    {

    }
}
