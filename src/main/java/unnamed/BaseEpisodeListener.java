package unnamed;

/**
 * Empty implementation of {@link EpisodeListener}.
 */
public class BaseEpisodeListener implements EpisodeListener
{
    /**
     * onShow and onUnfollow are final, so only the other four callbacks can be overridden.
     */
    @Override
    public final void onShow(Show playlist)
    {

    }

    @Override
    public void onError(Show playlist, SpongeResult spongeResult)
    {

    }

    @Override
    public void onFollow(Show playlist)
    {

    }

    @Override
    public final void onUnfollow(Show playlist)
    {

    }

    @Override
    public void onRefresh(Show playlist)
    {

    }

    @Override
    public void onRemove(Show playlist)
    {

    }
}
