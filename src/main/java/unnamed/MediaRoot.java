/*
 * Holds the browse pages of one root, keyed by media id, and answers a browser's load of each
 * page. init fills the map with three pages and makes the Loader. The root page answers at once.
 * The playlists and radios pages fetch through the repository on an io thread, take the first
 * value, map it into items on the main thread and send them, or send an empty list on error. Every
 * fetch is added to the Loader so that release cancels what still runs, and the handle a page load
 * returns lets the caller cancel one load.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import com.garlemex.mediabrowser.DeezerMediaBrowserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The browse tree of one client kind (car or watch). Its pages are keyed by their media id:
 * the root itself ("rootId") lists the sections, "rootId:playlists" the user's playlists and
 * "rootId:radios" the genre radios; the flow of the user is played from the root.
 */
public final class MediaRoot {

    public static final String TAG = MediaRoot.class.getSimpleName();

    @NonNull
    public final String rootId;
    @NonNull
    private final DeezerMediaBrowserService service;
    /** The pages of the tree, by media id. */
    public final Map<String, MediaPage> pages = new HashMap<>();
    /** The load of a page still running, or null. */
    @Nullable
    public Disposable currentLoad;
    /** Holds the page loads; released when the service goes. */
    @Nullable
    public Loader loader;

    /**
     * The pages map stays empty until init runs.
     */
    public MediaRoot(@NonNull String rootId, @NonNull DeezerMediaBrowserService service) {
        this.rootId = rootId;
        this.service = service;
    }

    /** The page loads of the root: release cancels those still running. */
    public static final class Loader {

        /**
         * Clearing disposes every load it holds and still accepts new ones, so the loader can
         * serve again after release.
         */
        private final CompositeDisposable loads = new CompositeDisposable();

        @NonNull
        final <T> Disposable load(@NonNull Observable<T> source, @NonNull final ResultWrapper<MediaBrowserCompat.MediaItem> result, @NonNull final ItemMapper<T> mapper) {
            // Only the first value answers the result; if the source completes with no value,
            // neither callback runs and the result gets no answer.
            Disposable load = source.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .firstElement()
                    .subscribe(new Consumer<T>() {
                        @Override
                        public void accept(T value) {
                            // Mapping runs on the main thread, after observeOn.
                            result.sendResult(mapper.map(value));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                            DebugLog.error();
                            // An error still answers, with an empty page, so the browser is not
                            // left waiting.
                            result.sendResult(Collections.<MediaBrowserCompat.MediaItem>emptyList());
                        }
                    });
            // Kept here so release cancels it, and returned so a newer request can cancel just
            // this one.
            loads.add(load);
            return load;
        }

        public final void release() {
            loads.clear();
        }
    }

    /** Turns a loaded value into the items of a page. */
    interface ItemMapper<T> {
        @NonNull
        List<MediaBrowserCompat.MediaItem> map(@NonNull T value);
    }

    /** Builds the pages of the root. */
    @NonNull
    public final MediaRoot init() {
        // The network pages call loader when they load, so init must run before any of them; a
        // second init replaces the loader and the three entries.
        loader = new Loader();
        // For a root id of auto, these are auto:playlists and auto:radios.
        final String playlistsId = rootId + ":playlists";
        final String radiosId = rootId + ":radios";
        // The root page builds its items at once and returns an already disposed handle, as there
        // is nothing to cancel.
        pages.put(rootId, new MediaPage() {
            @NonNull
            @Override
            public Disposable load(@NonNull ResultWrapper<MediaBrowserCompat.MediaItem> result) {
                List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
                String userId = SessionManager2.getCurrentUserId();
                // The flow entry needs a logged user, so the root lists three items when one is
                // logged in and two otherwise.
                if (userId != null && userId.length() > 0) {
                    items.add(item(ContentManager.playableId(AnalyticsConstants.AnalyticsCategory.profile_user_radio, userId),
                            FormattedText.of("title.flow").toString(), null, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
                }
                items.add(item(playlistsId, FormattedText.of("title.playlists").toString(), null, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
                items.add(item(radiosId, FormattedText.of("title.radios").toString(), null, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
                result.sendResult(items);
                return Disposables.disposed();
            }
        });
        pages.put(playlistsId, new MediaPage() {
            @NonNull
            @Override
            public Disposable load(@NonNull ResultWrapper<MediaBrowserCompat.MediaItem> result) {
                String userId = SessionManager2.getCurrentUserId();
                // Without a user the page answers empty at once and makes no request.
                if (userId == null || userId.length() == 0) {
                    result.sendResult(Collections.<MediaBrowserCompat.MediaItem>emptyList());
                    return Disposables.disposed();
                }
                return loader.load(repository().getUserPlaylists(userId), result, new ItemMapper<List<Playlist>>() {
                    @NonNull
                    @Override
                    public List<MediaBrowserCompat.MediaItem> map(@NonNull List<Playlist> playlists) {
                        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>(playlists.size());
                        for (Playlist playlist : playlists) {
                            // Playlists without an id are skipped, so the page may hold fewer
                            // items than the list.
                            if (playlist.getId2() == null) {
                                continue;
                            }
                            // Each playlist is playable, with its creator's name as subtitle.
                            items.add(item(ContentManager.playableId(AnalyticsConstants.AnalyticsCategory.playlist_page, playlist.getId2()),
                                    playlist.getTitle(), playlist.getCreatorName(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
                        }
                        return items;
                    }
                });
            }
        });
        pages.put(radiosId, new MediaPage() {
            @NonNull
            @Override
            public Disposable load(@NonNull ResultWrapper<MediaBrowserCompat.MediaItem> result) {
                // Every genre becomes a playable radio item with no subtitle.
                return loader.load(repository().getGenres(), result, new ItemMapper<List<GenreSuggestion>>() {
                    @NonNull
                    @Override
                    public List<MediaBrowserCompat.MediaItem> map(@NonNull List<GenreSuggestion> genres) {
                        List<MediaBrowserCompat.MediaItem> items = new ArrayList<>(genres.size());
                        for (GenreSuggestion genre : genres) {
                            items.add(item(ContentManager.playableId(AnalyticsConstants.AnalyticsCategory.notification_genreradio, genre.getId()),
                                    String.valueOf(genre.getTitle()), null, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
                        }
                        return items;
                    }
                });
            }
        });
        return this;
    }

    @NonNull
    private MediaRepository repository() {
        // Looked up anew for each load from the service's content manager.
        return DeezerMediaBrowserService.getContentManager(service).repository;
    }

    @NonNull
    static MediaBrowserCompat.MediaItem item(@NonNull String mediaId, @Nullable String title, @Nullable String subtitle, int flags) {
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .build();
        return new MediaBrowserCompat.MediaItem(description, flags);
    }
}
