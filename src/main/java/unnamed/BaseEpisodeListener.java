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
    public final void onShow(Playlist2 playlist)
    {

    }

    @Override
    public void onError(Playlist2 playlist, SpongeResult spongeResult)
    {

    }

    @Override
    public void onFollow(Playlist2 playlist)
    {

    }

    @Override
    public final void onUnfollow(Playlist2 playlist)
    {

    }

    @Override
    public void onRefresh(Playlist2 playlist)
    {

    }

    @Override
    public void onRemove(Playlist2 playlist)
    {

    }
}
