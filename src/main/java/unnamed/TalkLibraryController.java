/*
 * Loads the user's favorite talk shows and keeps a built-in playlist for the latest episodes. The
 * library request is built the same way on both paths: fetchLibrary returns an Observable of
 * LibraryData, while requestLibraryShows runs it through the guard and passes only the playlist
 * part to FavoriteListener listeners. The latest-episodes playlist is one shared object, fetched
 * or created by id and given defaults on first use under a class lock.
 */
package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import java.util.Date;
import java.util.List;

public final class TalkLibraryController extends WeakListenerRegistry
{
    /**
     * On success listeners get only data.playlist; the shows list in LibraryData is not passed on.
     * Errors go out as an ApiError built from the exceptions.
     */
    final class LibraryCallback implements RequestResultCallback<LibraryData>
    {
        private String playlistId;

        public LibraryCallback(String playlistId)
        {
            this.playlistId = playlistId;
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
                    ((FavoriteListener) listener).onError(data);
                }
            });
        }

        @Override
        public void onSuccess(@NonNull final LibraryData data)
        {
            forEachListener(new ListenerAction()
            {
                @Override
                public void apply(Listener listener)
                {
                    ((FavoriteListener) listener).onPlaylist(data.playlist);
                }
            });
        }

        public void onEvent(int event)
        {
        }
    }

    /**
     * Pairs the parsed show list with its playlist; both references are stored as given.
     */
    public static final class LibraryData
    {
        public final List<Show> shows;
        public final PlaylistViewModel playlist;

        public LibraryData(List<Show> shows, PlaylistViewModel playlist)
        {
            this.shows = shows;
            this.playlist = playlist;
        }
    }

    public TalkLibraryController(@NonNull ParserComponents config, MediaInfo2 mediaInfo)
    {
        super(config, mediaInfo);
    }

    /**
     * Returns the shared latest-episodes playlist. Defaults (name, cover type, zero tracks,
     * enabled, last played now) are applied only while getAddedDate() returns null. The class lock
     * keeps two threads from initialising it at once.
     */
    public static PlaylistViewModel getLatestEpisodesPlaylist()
    {
        synchronized (TalkLibraryController.class)
        {
            PlaylistViewModel playlist = OfflineCallbacks.getOrCreate("talk_playlist_latest_episodes");
            if (playlist.getAddedDate() == null)
            {
                playlist.setLastPlayed(new Date());
                playlist.coverType = 3;
                playlist.setName((CharSequence) FormattedText.of("title.talk.episodes.latest.available").toString());
                playlist.setNbTracks(0);
                playlist.setEnabled(true);
            }

            return playlist;
        }
    }

    /**
     * Matches only the playlist-level id via getId2(); isLatestEpisodesId also accepts the
     * show-level id.
     */
    public static boolean isLatestEpisodesPlaylist(@NonNull PlaylistViewModel playlist)
    {
        return "talk_playlist_latest_episodes".equals(playlist.getId2());
    }

    @NonNull
    public final ApiRequest<PairedCacheHandle> buildEpisodesRequest(String talkShowId, boolean cached)
    {
        ShowFavoritesRequest showFavoritesRequest = new ShowFavoritesRequest(dispatcher, talkShowId);
        // The flag passed in is true when the show id equals the current session token. The
        // converter reads the shows and the latest episode of each.
        RequestBuilder builder = RequestBuilder.ofLegacy(showFavoritesRequest, this.config.resolver.streamAdapter(talkShowId, TextUtils.equals(SessionManager2.getSessionToken(), talkShowId)));
        // True maps to CachePolicy.cached() and false to CachePolicy.refresh();
        // requestLibraryShows, by contrast, always uses the cached policy.
        CachePolicy cachePolicy;
        if (cached)
        {
            cachePolicy = CachePolicy.cached();
        }
        else
        {
            cachePolicy = CachePolicy.refresh();
        }
        builder.cachePolicy = cachePolicy;
        return builder.build();
    }

    /** The user's library shows and the latest episodes playlist, read as {@link #requestLibraryShows} reads them. */
    public final Observable<LibraryData> fetchLibrary(String userId, boolean cached)
    {
        return config.apiClient.execute(buildEpisodesRequest(userId, cached)).map(ResultConverters.toFunction(new LibraryParser()));
    }

    public final void setListener(FavoriteListener listener)
    {
        super.addListener(listener);
    }

    /**
     * True for either the show-level or the playlist-level latest-episodes id; null gives false.
     */
    public static boolean isLatestEpisodesId(@Nullable String id)
    {
        return "talk_show_latest_episodes".equals(id) || "talk_playlist_latest_episodes".equals(id);
    }

    /**
     * Only the latest-episodes playlist id starts a library load, keyed by talkShowId; any other
     * id is just logged.
     */
    public final void onPlaylistSelected(String talkShowId, String playlistId)
    {
        getClass().getSimpleName();
        DebugLog.e();
        if ("talk_playlist_latest_episodes".equals(playlistId))
        {
            requestLibraryShows(talkShowId);
        }
        else
        {
            getClass().getSimpleName();
            DebugLog.e();
        }
    }

    public final void removeListener(FavoriteListener listener)
    {
        super.removeListener(listener);
    }

    public final void requestLibraryShows(String talkShowId)
    {
        getClass().getSimpleName();
        new StringBuilder("requestTalkLibraryShows(): talkStation = ").append((Object) null);
        DebugLog.e();

        // Same request and adapter as buildEpisodesRequest with cached set. The difference is that
        // the reply is parsed by LibraryParser and delivered through LibraryCallback instead of an
        // Observable.
        ShowFavoritesRequest showFavoritesRequest = new ShowFavoritesRequest(dispatcher, talkShowId);
        RequestBuilder builder = RequestBuilder.ofLegacy(showFavoritesRequest, this.config.resolver.streamAdapter(talkShowId, TextUtils.equals(SessionManager2.getSessionToken(), talkShowId)));
        builder.cachePolicy = CachePolicy.cached();
        guard.execute(builder.build(), new LibraryParser(), new LibraryCallback(talkShowId), null);
    }
}
