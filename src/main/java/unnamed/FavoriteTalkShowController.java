/*
 * Loads talk shows, binds one show and an optional episode to a detail view, and adds or removes a
 * show from the user's favorites. Show objects come from a process-wide registry map keyed by id,
 * so every caller asking for one id gets the same instance. The favorite callbacks change that
 * instance's favorite flag in place. Each favorite change is built with no cache policy and handed
 * two callbacks: one updates the flag and notifies EpisodeListener listeners, the other shows a
 * toast and drops the cached user podcast list. Show reads go out either as Observables
 * (loadTalkShow, fetchTalkShow) or through listener callbacks.
 */
package unnamed;

import io.reactivex.Observable;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlemex.core.api.sponge.IndexOfflineSearchService;
import com.garlemex.core.sponge.exceptions.SpongeExceptions;

import deezer.android.app.DZMidlet;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FavoriteTalkShowController extends WeakListenerRegistry
{
    public static final String TAG = FavoriteTalkShowController.class.getSimpleName();

    /**
     * Listener side of an add request. A true reply marks the show as favorite and reports
     * onFavoriteAdded. An error or a false reply reports onFavoriteAddFailed to the listeners.
     */
    final class FavoriteAddCallback implements RequestResultCallback<Boolean>
    {
        Show talkShow;

        public FavoriteAddCallback(Show talkShow)
        {
            this.talkShow = talkShow;
        }

        /**
         * Shared by onError and by onSuccess with a false reply, so listeners see the same failure
         * event in either case.
         */
        private void notifyFailure(@NonNull SpongeExceptions errors)
        {
            final ApiError data = ApiError.fromSpongeExceptions(errors);
            forEachListener(new ListenerAction()
            {
                @Override
                public void apply(Listener listener)
                {
                    ((EpisodeListener) listener).onFavoriteAddFailed(talkShow);
                }
            });
        }

        @Override
        public void onError(@NonNull SpongeExceptions errors)
        {
            notifyFailure(errors);
        }

        @Override
        public void onSuccess(@NonNull Boolean success)
        {
            // Unboxes the Boolean; a null value would throw NullPointerException here.
            boolean requestSucceeded = success;
            if (requestSucceeded)
            {
                // The flag is set before listeners run, so a listener reading talkShow.favorite in
                // onFavoriteAdded already sees true; toggleFavorite reads this flag to choose the
                // next request.
                talkShow.favorite = true;
                forEachListener(new ListenerAction()
                {
                    @Override
                    public void apply(Listener listener)
                    {
                        ((EpisodeListener) listener).onFavoriteAdded(talkShow);
                    }
                });
                // Returning here keeps the failure notice below from also firing after a success.
                return;
            }

            // A false reply is wrapped as a single exception so it takes the same failure path as
            // a transport error.
            notifyFailure(SpongeExceptions.singleException("Server returned false"));
        }

        public void onEvent(int event)
        {
        }
    }

    /**
     * User-facing side of an add request. It shows a success or failure toast with the show title
     * and, on success, refreshes what depends on the user's library.
     */
    final class FavoriteAddResultCallback implements RequestResultCallback<Boolean>
    {
        private Show talkShow;
        /**
         * Session token captured when the request was built; it keys the cached podcast list to
         * invalidate.
         */
        private String libraryId;

        public FavoriteAddResultCallback(@NonNull String libraryId, Show talkShow)
        {
            this.libraryId = libraryId;
            this.talkShow = talkShow;
        }

        private void showAddToast()
        {
            // Used for both onError and a false reply, so the user sees the same failure toast
            // either way.
            Dialogs.showToast(FormattedText.of("toast.library.show.add.failure", new String[] {talkShow.title}), false);
        }

        @Override
        public void onError(@NonNull SpongeExceptions errors)
        {
            showAddToast();
        }

        @Override
        public void onSuccess(@NonNull Boolean success)
        {
            boolean requestSucceeded = success;
            if (requestSucceeded)
            {
                Dialogs.showToast(FormattedText.of("toast.library.show.add.success", new String[] {talkShow.title}), false);
                // Drops the cached USER_PODCASTS entry for this library id, so a later library
                // read does not reuse the list from before the change.
                config.localStore.invalidateByCacheKey(RestPath.USER_PODCASTS.format(libraryId));
                // Adds the show to the offline search index through the app-wide DZMidlet
                // instance.
                IndexOfflineSearchService.addTalkShow(DZMidlet.instance, talkShow);
                return;
            }
            showAddToast();
        }
    }

    /**
     * Counterpart of FavoriteAddCallback for removal. A true reply clears the favorite flag and
     * reports onFavoriteRemoved. An error or a false reply reports onFavoriteRemoveFailed.
     */
    final class FavoriteRemoveCallback implements RequestResultCallback<Boolean>
    {
        Show talkShow;

        public FavoriteRemoveCallback(Show talkShow)
        {
            this.talkShow = talkShow;
        }

        private void notifyFailure(@NonNull SpongeExceptions errors)
        {
            final ApiError data = ApiError.fromSpongeExceptions(errors);
            forEachListener(new ListenerAction()
            {
                @Override
                public void apply(Listener listener)
                {
                    ((EpisodeListener) listener).onFavoriteRemoveFailed(talkShow);
                }
            });
        }

        @Override
        public void onError(@NonNull SpongeExceptions errors)
        {
            notifyFailure(errors);
        }

        @Override
        public void onSuccess(@NonNull Boolean success)
        {
            boolean requestSucceeded = success;
            if (requestSucceeded)
            {
                // Cleared before listeners run, so they already see the show as not favorite.
                talkShow.favorite = false;
                forEachListener(new ListenerAction()
                {
                    @Override
                    public void apply(Listener listener)
                    {
                        ((EpisodeListener) listener).onFavoriteRemoved(talkShow);
                    }
                });
                return;
            }

            notifyFailure(SpongeExceptions.singleException("Server returned false"));
        }

        public void onEvent(int event)
        {
        }
    }

    /**
     * Toast and cache side of a removal. Unlike the add path, it does not touch the offline search
     * index.
     */
    final class FavoriteRemoveResultCallback implements RequestResultCallback<Boolean>
    {
        private String libraryId;
        private Show talkShow;

        public FavoriteRemoveResultCallback(@NonNull String libraryId, Show talkShow)
        {
            this.libraryId = libraryId;
            this.talkShow = talkShow;
        }

        private void showRemoveToast()
        {
            Dialogs.showToast(FormattedText.of("toast.library.show.remove.failure", new String[] {talkShow.title}), false);
        }

        @Override
        public void onError(@NonNull SpongeExceptions errors)
        {
            showRemoveToast();
        }

        @Override
        public void onSuccess(@NonNull Boolean success)
        {
            boolean requestSucceeded = success;
            if (requestSucceeded)
            {
                Dialogs.showToast(FormattedText.of("toast.library.show.remove.success", new String[] {talkShow.title}), false);
                // Same cache key as the add path, so the user's podcast list is refetched after a
                // removal too.
                config.localStore.invalidateByCacheKey(RestPath.USER_PODCASTS.format(libraryId));
                return;
            }
            showRemoveToast();
        }
    }

    /**
     * Reports a show fetch to EpisodeListener listeners. On error it still passes a Show, taken
     * from the shared registry by id or created empty there, so listeners never receive null.
     */
    final class ShowFetchCallback implements RequestResultCallback<Show>
    {
        private String talkShowId;

        public ShowFetchCallback(String talkShowId)
        {
            this.talkShowId = talkShowId;
        }

        public void onEvent(int event)
        {
        }

        @Override
        public void onError(@NonNull SpongeExceptions errors)
        {
            final Show talkShow = FavoriteTalkShowController.getCachedTalkShow(talkShowId);
            final ApiError data = ApiError.fromSpongeExceptions(errors);
            forEachListener(new ListenerAction()
            {
                @Override
                public void apply(Listener listener)
                {
                    ((EpisodeListener) listener).onTalkShowError(talkShow, data);
                }
            });
        }

        @Override
        public void onSuccess(@NonNull final Show talkShow)
        {
            forEachListener(new ListenerAction()
            {
                @Override
                public void apply(Listener listener)
                {
                    ((EpisodeListener) listener).onTalkShowLoaded(talkShow);
                }
            });
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own formatter, built on first
     * use with the default locale.
     */
    private static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>()
    {
        @Override
        protected final DateFormat initialValue()
        {
            return new SimpleDateFormat("MMM d, yyyy");
        }
    };

    public FavoriteTalkShowController(@NonNull ParserComponents config, MediaInfo2 mediaInfo)
    {
        super(config, mediaInfo);
    }

    /**
     * Returns the one Show stored for an id, creating an empty Show(talkShowId) the first time.
     * Callers for the same id share that object, so flags set by the favorite callbacks are seen
     * through every reference obtained this way.
     */
    public static Show getCachedTalkShow(String talkShowId)
    {
        Map<String, Show> cacheRegistry = CacheRegistry.getInstance().getPlaylists();
        Show playlist = cacheRegistry.get(talkShowId);
        if (playlist == null)
        {
            // The second lookup inside the lock stops two threads from creating different objects
            // for one id. The lock is Show.class, which any other code locking that class
            // shares.
            synchronized (Show.class)
            {
                playlist = cacheRegistry.get(talkShowId);
                if (null == playlist)
                {
                    playlist = new Show(talkShowId);
                    cacheRegistry.put(talkShowId, playlist);
                }
            }
        }
        return playlist;
    }

    /**
     * Empties the shared registry. Show objects handed out before stay with their holders, and the
     * next getCachedTalkShow for an id creates a new instance.
     */
    public static void clearCache()
    {
        Map<String, Show> cacheRegistry = CacheRegistry.getInstance().getPlaylists();
        cacheRegistry.clear();
    }

    /**
     * Builds the show page request and maps each emitted result through ShowPageParser; the cached
     * flag only picks the cache policy.
     */
    public final Observable<Show> loadTalkShow(String talkShowId, boolean cached)
    {
        ApiRequest<KeyedCacheHandle> request = buildTalkShowRequest(talkShowId, cached);
        return config.apiClient.execute(request).map(ResultConverters.toFunction(new ShowPageParser()));
    }

    /**
     * Fills a detail view from a show and, if given, one episode, then caps the info container
     * height once after the first layout pass. Views here are only switched to VISIBLE, never
     * hidden.
     */
    public final void bindTalkShowView(@NonNull final View view, @NonNull final Show talkShow, @Nullable PlayableEpisode episode)
    {
        // A null view or show leaves everything untouched.
        if (null == view || null == talkShow)
        {
            return;
        }

        final TextView titleView = (TextView) view.findViewById(R.id.talk_layout_root);
        final TextView episodeTitleView = (TextView) view.findViewById(R.id.show_title);
        TextView durationView = (TextView) view.findViewById(R.id.show_info1);
        TextView descriptionView = (TextView) view.findViewById(R.id.show_info2);
        final RelativeLayout showInfoContainer = (RelativeLayout) view.findViewById(R.id.show_info_container);

        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        float screenHeight = displayMetrics.heightPixels;
        // The cap is 27% of the screen height in landscape and 47% in portrait. For example, a
        // 1080 x 1920 portrait screen gives (int)(1920 * 0.47) = 902 pixels, and a 1920 x 1080
        // landscape screen gives (int)(1080 * 0.27) = 291.
        final int maxHeight;
        if (displayMetrics.widthPixels > displayMetrics.heightPixels)
        {
            maxHeight = (int) (screenHeight * 0.27F);
        }
        else
        {
            maxHeight = (int) (screenHeight * 0.47F);
        }

        view.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener()
        {
            @Override
            public final void onGlobalLayout()
            {
                // The listener removes itself first, so the height check runs on the first global
                // layout only.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (showInfoContainer.getHeight() > maxHeight)
                {
                    // Only lowers a container taller than the cap; a shorter one keeps its own
                    // height. The new value is written into the existing layout params object.
                    showInfoContainer.getLayoutParams().height = maxHeight;
                }
            }
        });

        String title = talkShow.title;
        if (!TextUtils.isEmpty(title))
        {
            titleView.setText(Html.fromHtml(title));
            titleView.setVisibility(View.VISIBLE);
        }

        // With an episode, the episode fields fill the info area; without one, the show's owner
        // name is used further down.
        if (episode != null)
        {
            String episodeTitle = episode.getDisplayName();
            if (!TextUtils.isEmpty(episodeTitle))
            {
                episodeTitleView.setText(Html.fromHtml(episodeTitle));
                episodeTitleView.setVisibility(View.VISIBLE);
            }

            // The duration and date line appears only when there is a positive duration and a
            // date.
            if (episode.getDuration() > 0L && episode.date != null)
            {
                // The conversion truncates. 119,999 ms gives 1 minute, 30,000 ms gives 0 and shows
                // as "< " plus the one-minute text, and 600,000 ms gives 10 for the x-minutes
                // text.
                long minutes = TimeUnit.MINUTES.convert(episode.getDuration(), TimeUnit.MILLISECONDS);
                CharSequence duration;
                if (minutes < 1L)
                {
                    duration = new StringBuilder("< ").append((Object) FormattedText.of("time.1.minute")).toString();
                }
                else if (minutes == 1L)
                {
                    duration = FormattedText.of("time.1.minute");
                }
                else
                {
                    duration = FormattedText.of("time.x.minutes", Long.valueOf(minutes));
                }
                String date = FavoriteTalkShowController.DATE_FORMAT.get().format(episode.date);
                // Duration text and formatted date are joined by a bar with two spaces on each
                // side.
                durationView.setText(duration + "  |  " + date);
                durationView.setVisibility(View.VISIBLE);
            }

            String description = episode.getSubtitle();
            if (!TextUtils.isEmpty(description))
            {
                descriptionView.setText(Html.fromHtml(description));
                descriptionView.setVisibility(View.VISIBLE);
            }
            // The container becomes visible for any episode, even if none of its three fields were
            // filled.
            showInfoContainer.setVisibility(View.VISIBLE);
            return;
        }

        // Show-only case: the owner name goes into the description slot, and the container is
        // shown only if that name is present.
        String ownerName = talkShow.ownerName;
        if (!TextUtils.isEmpty(ownerName))
        {
            descriptionView.setText(Html.fromHtml(ownerName));
            descriptionView.setVisibility(View.VISIBLE);
            showInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void setListener(EpisodeListener listener)
    {
        super.addListener(listener);
    }

    /**
     * Sends an add-favorite request with no cache policy and hands the guard two callbacks:
     * FavoriteAddCallback for listeners, and FavoriteAddResultCallback for toasts and cache
     * upkeep. The library id is the session token as read at this moment.
     */
    public final void addFavorite(Show talkShow)
    {
        new StringBuilder("requestFavoriteAdd(): talkShow = ").append(talkShow);
        DebugLog.e();

        AddShowFavoriteRequest request = new AddShowFavoriteRequest(dispatcher, talkShow);
        String libraryId = SessionManager2.getSessionToken();
        RequestBuilder builder = RequestBuilder.ofLegacy(request, this.config.resolver.booleanAdapter());
        builder.cachePolicy = CachePolicy.none();
        guard.executeWithResult(builder.build(), new FavoriteAddCallback(talkShow), new FavoriteAddResultCallback(libraryId, talkShow));
    }

    /**
     * Builds the show page request around the registry's Show for the id, creating that Show if it
     * is missing, so the request and other registry readers share one object.
     */
    @NonNull
    final ApiRequest<KeyedCacheHandle> buildTalkShowRequest(String talkShowId, boolean cached)
    {
        ShowPageRequest request = new ShowPageRequest(dispatcher, getCachedTalkShow(talkShowId));
        RequestBuilder builder = RequestBuilder.ofLegacy(request, this.config.resolver.wrap(new ShowWithEpisodesConverter(this.config.resolver.dependencies, this.config.resolver.newTrackListConverter(), this.config.resolver.newCursorAdapter())));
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

    /**
     * Fetches show data by id with the cached policy fixed on, unlike loadTalkShow, and maps
     * results through ShowConverter. This method itself does not touch the Show registry.
     */
    public final Observable<Show> fetchTalkShow(@NonNull String talkShowId)
    {
        PodcastDataRequest request = new PodcastDataRequest(dispatcher, talkShowId);
        RequestBuilder builder = RequestBuilder.ofLegacy(request, this.config.resolver.wrap(this.config.resolver.newTrackListConverter()));
        builder.cachePolicy = CachePolicy.cached();
        return config.apiClient.execute(builder.build()).map(ResultConverters.toFunction(new ShowConverter()));
    }

    /**
     * Removal counterpart of addFavorite: the same session-token library id and no-cache build,
     * but with the remove callbacks.
     */
    public final void removeFavorite(Show talkShow)
    {
        new StringBuilder("requestFavoriteRemove(): talkShow = ").append(talkShow);
        DebugLog.e();

        DeleteShowFavoriteRequest request = new DeleteShowFavoriteRequest(dispatcher, talkShow);
        String libraryId = SessionManager2.getSessionToken();
        RequestBuilder builder = RequestBuilder.ofLegacy(request, this.config.resolver.booleanAdapter());
        builder.cachePolicy = CachePolicy.none();
        guard.executeWithResult(builder.build(), new FavoriteRemoveCallback(talkShow), new FavoriteRemoveResultCallback(libraryId, talkShow));
    }

    /**
     * Chooses the request from the show's current favorite flag. The flag changes only when a
     * success callback runs, so repeated calls before a reply pick the same branch each time.
     */
    public final void toggleFavorite(Show talkShow)
    {
        if (talkShow.favorite)
        {
            removeFavorite(talkShow);
            return;
        }

        addFavorite(talkShow);
    }
}
