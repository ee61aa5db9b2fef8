/*
 * Loads one talk show episode by id and hands it, with that id, to LyricsListener listeners.
 * loadEpisode builds the request, EpisodeConverter turns the reply into a PlayableEpisode, and
 * EpisodeCallback reports onEpisodeLoaded or onEpisodeError.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

public class TalkShowController extends WeakListenerRegistry
{
    public static final String TAG = TalkShowController.class.getSimpleName();

    /**
     * Keeps the id given to loadEpisode so listeners can tell which load an episode belongs to.
     * Errors carry no id or details.
     */
    final class EpisodeCallback implements RequestResultCallback<PlayableEpisode>
    {
        String mTalkShowId;

        public EpisodeCallback(String talkShowId)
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
                    ((LyricsListener) listener).onEpisodeError();
                }
            });
        }

        @Override
        public void onSuccess(@NonNull final PlayableEpisode episode)
        {
            forEachListener(new ListenerAction()
            {
                @Override
                public void apply(Listener listener)
                {
                    ((LyricsListener) listener).onEpisodeLoaded(mTalkShowId, episode);
                }
            });
        }

        public void onEvent(int event)
        {
        }
    }

    public TalkShowController(@NonNull ParserComponents config, MediaInfo2 mediaInfo)
    {
        super(config, mediaInfo);
    }

    public final void setListener(LyricsListener listener)
    {
        super.addListener(listener);
    }

    /**
     * No cache policy is set on the builder, so whatever default it holds applies.
     */
    public final void loadEpisode(String talkShowId)
    {
        DebugLog.e();

        final EpisodeDataRequest request = new EpisodeDataRequest(dispatcher, talkShowId);
        final RequestBuilder builder = RequestBuilder.ofLegacy(request, this.config.resolver.wrap(this.config.resolver.newCursorStore()));
        guard.execute(builder.build(), new EpisodeConverter(), new EpisodeCallback(talkShowId), null);
    }
}
