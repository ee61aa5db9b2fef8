/*
 * Loads one page of shows for an id and reports it to ChartListener listeners. loadEpisodePage
 * sets a page size of 50 and converts the reply through ShowConverter into a paged list.
 * PageCallback tags the result or the error with the id.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

public final class TalkShowEpisodesController extends WeakListenerRegistry
{
    /**
     * The count passed to onPlaylists is items.size(), the number of entries in this page, not a
     * total across pages.
     */
    final class PageCallback implements RequestResultCallback<PositionedList<Show>>
    {
        String mTalkShowId;

        public PageCallback(String talkShowId)
        {
            mTalkShowId = talkShowId;
        }

        @Override
        public void onError(@NonNull SpongeExceptions errors)
        {
            final ApiError data = ApiError.fromSpongeExceptions(errors);
            forEachListener(new ListenerAction()
            {
                @Override
                public void apply(Listener listener)
                {
                    ((ChartListener) listener).onError(mTalkShowId, data);
                }
            });
        }

        @Override
        public void onSuccess(@NonNull final PositionedList<Show> items)
        {
            forEachListener(new ListenerAction()
            {
                @Override
                public void apply(Listener listener)
                {
                    ((ChartListener) listener).onPlaylists(mTalkShowId, items, items.size());
                }
            });
        }

        public void onEvent(int event)
        {
        }
    }

    public TalkShowEpisodesController(@NonNull ParserComponents config, MediaInfo2 mediaInfo)
    {
        super(config, mediaInfo);
    }

    public final void setListener(ChartListener listener)
    {
        super.addListener(listener);
    }

    public final void loadEpisodePage(String talkShowId, int page)
    {
        GenreTalkItemsRequest request = new GenreTalkItemsRequest(dispatcher, talkShowId, page);
        // The page number goes into the request and into setPaging, which also fixes the page size
        // at 50; no cache policy is set here.
        RequestBuilder b = RequestBuilder.ofLegacy(request, this.config.resolver.userListAdapter()).setPaging(page, 50);
        guard.execute(b.build(), new ShowConverter().toPagedConverter(), new PageCallback(talkShowId), null);
    }

    public final void removeListener(ChartListener listener)
    {
        super.removeListener(listener);
    }
}
