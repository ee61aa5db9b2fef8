/*
 * Fetches the current user's recent episode list and reports it, or an error, to HistoryListener
 * listeners. loadRecentEpisodes builds the request with the session token and the refresh cache
 * policy. RecentEpisodesParser converts the reply to a paged list, and RecentEpisodesCallback
 * delivers it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

public class RecentEpisodesController extends WeakListenerRegistry
{

    /**
     * Forwards the parsed list unchanged through onHistory. On error, listeners get
     * onRecentEpisodesError with no details.
     */
    private final class RecentEpisodesCallback implements RequestResultCallback<PositionedList<RadioMix>>
    {
        public void onEvent(int event)
        {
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
                    ((HistoryListener) listener).onRecentEpisodesError();
                }
            });
        }

        @Override
        public void onSuccess(@NonNull final PositionedList<RadioMix> items)
        {
            forEachListener(new ListenerAction()
            {
                @Override
                public void apply(Listener listener)
                {
                    ((HistoryListener) listener).onHistory(items);
                }
            });
        }
    }

    public RecentEpisodesController(@NonNull ParserComponents config, MediaInfo2 mediaInfo)
    {
        super(config, mediaInfo);
    }

    @Deprecated
    public final void loadRecentEpisodes()
    {
        // The request takes the fixed arguments 0 and 15 along with the session token, which is
        // read again for the album converter on the next line.
        GetSortedRadioListRequest request = new GetSortedRadioListRequest(SessionManager2.getSessionToken(), dispatcher, 0, 15);
        RequestBuilder builder = RequestBuilder.ofLegacy(request, this.config.resolver.wrap(this.config.resolver.newAlbumConverter(SessionManager2.getSessionToken())));
        builder.cachePolicy = CachePolicy.refresh();
        guard.execute(builder.build(), new RecentEpisodesParser().toPagedConverter(), new RecentEpisodesCallback(), null);
    }

    public final void setListener(HistoryListener listener)
    {
        super.addListener(listener);
    }

    public final void removeListener(HistoryListener listener)
    {
        super.removeListener(listener);
    }
}
