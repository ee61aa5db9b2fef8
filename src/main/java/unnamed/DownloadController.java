/*
 * Connects the download engine to its observers and to the offline database. The engine reports
 * through the notify methods, which push status objects into two PublishSubjects that fetchTrack
 * and fetchPlaylist filter by id and category; the other fetch methods read the database lazily,
 * each time the returned stream is subscribed. Counts of queued and finished tracks are kept in
 * totalCount and completedCount and passed to downloadState through reportProgress. Downloads
 * start only when canDownload allows, and the constructor registers a network change listener and
 * attaches the context to downloadState.
 */
package unnamed;

import io.reactivex.Single;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Notifies upper levels about download events.
 * Provides access to fetch data from database.
 */
public final class DownloadController implements PagedContentRepository, ContentRepository, StorageCallback {

    private static final String TAG = DownloadController.class.getSimpleName();

    @NonNull private final Context context;
    @NonNull private final CarrierInfo networkMonitor;
    @NonNull final ObservableRegistry dataLoader;
    @NonNull final OfflineDataSource jobQueue;
    /**
     * PublishSubject does not replay: a subscriber sees only events sent after it subscribes, and
     * onNext calls must not run concurrently.
     */
    @NonNull final Subject<CountPair> episodeSubject = PublishSubject.create();
    @NonNull final ListRepository databaseAdapter;
    @NonNull final PlaybackController downloadState;
    @NonNull final Subject<MediaSource> trackSubject = PublishSubject.create();

    /**
     * totalCount grows through addProgress; completedCount grows when a track-type item completes
     * or is cancelled. Both feed reportProgress.
     */
    private int totalCount = 0;
    private int completedCount = 0;

    public DownloadController(@NonNull Context context, @NonNull CarrierInfo networkMonitor, @NonNull ObservableRegistry dataLoader, @NonNull PlaybackController downloadState, @NonNull ListRepository databaseAdapter, @NonNull OfflineDataSource jobQueue) {
        this.context = context;
        this.networkMonitor = networkMonitor;
        this.dataLoader = dataLoader;
        this.downloadState = downloadState;
        this.databaseAdapter = databaseAdapter;
        this.jobQueue = jobQueue;
        this.networkMonitor.subscribe(new NetworkChangeListener(this));
        this.downloadState.attach(this.context);
    }

    /**
     * While tracks remain, for example 1 of 3 done, it passes (1, 3) to setRange; once
     * completedCount reaches totalCount it calls play() instead, and a count above the total is
     * also logged.
     */
    private void reportProgress() {
        if (completedCount < totalCount) {
            new StringBuilder("Download : ").append(completedCount).append("/").append(totalCount);
            DebugLog.logDownloadProgress();
            downloadState.setRange(completedCount, totalCount);
        } else {
            downloadState.play();
            if (completedCount > totalCount) {
                new StringBuilder("Download : ").append(completedCount).append("/").append(totalCount);
                DebugLog.logDownloadOverflow();
            }
        }
    }

    /**
     * Blocks downloads when offline, and on a metered network unless downloadState.isPlaying()
     * returns true.
     */
    private boolean canDownload() {
        if (networkMonitor.isDisconnected()) {
            DebugLog.logInfo();
            return false;
        }

        if (networkMonitor.isMetered() && !downloadState.isPlaying()) {
            DebugLog.logInfo();
            return false;
        }

        return true;
    }

    @Override
    @NonNull
    public final Observable<MediaSource> fetchTrack(@Nullable final String id) {
        // TextUtils.equals treats two nulls as equal, so a null id matches only tracks whose id is
        // null.
        return trackSubject.hide().filter(new Predicate<MediaSource>() {
            @Override
            public final boolean test(MediaSource track) {
                return TextUtils.equals(id, track.getId());
            }
        });
    }

    @Override
    @NonNull
    public final Observable<List<MediaSource>> fetchTracksPage(@Nullable final String playlistId, @IntRange(from = 0L) final int offset, @IntRange(from = 0L) final long limit) {
        return Observable.fromCallable(new Callable<List<MediaSource>>() {
            @Override
            public final List<MediaSource> call() {
                // Requires the adapter to be a TrackListRepository; otherwise the cast throws
                // ClassCastException when the stream is subscribed, and it arrives as an error.
                return ((TrackListRepository)databaseAdapter).fetchTrackPage(downloadState.getTitle(), playlistId, offset, limit);
            }
        }).map(new Function<List<MediaSource>, List<MediaSource>>() {
            @Override
            public final List<MediaSource> apply(List<MediaSource> input) {
                return input;
            }
        });
    }

    @Override
    @NonNull
    public final Observable<List<MediaSource>> fetchTracks(@Nullable final String playlistId, @Nullable final String trackId) {
        return Observable.fromCallable(new Callable<List<MediaSource>>() {
            @Override
            public final List<MediaSource> call() {
                downloadState.getTitle();
                // A null trackId passes an empty id list; otherwise the single id is passed.
                return databaseAdapter.fetchTracks(playlistId, (trackId != null) ?
                        Collections.<String>singletonList(trackId) :
                        Collections.<String>emptyList());
            }
        }).map(new Function<List<MediaSource>, List<MediaSource>>() {
            @Override
            public final List<MediaSource> apply(List<MediaSource> input) {
                return input;
            }
        });
    }

    @Override
    @NonNull
    public final Observable<CountPair.Status> fetchSyncStatus(@NonNull final String userId, @NonNull final String itemId, @NonNull final String type) {
        return Observable.fromCallable(new Callable<CountPair.Status>() {
            @Override
            public final CountPair.Status call() {
                // Scans the user's playlists of this type for itemId and returns the first match's
                // status; no match gives NOT_DOWNLOADED.
                final List<CountPair> playlists = databaseAdapter.fetchPlaylists(userId, type);
                for (CountPair destination : playlists) {
                    if (destination.getId().equals(itemId)) {
                        return destination.getStatus();
                    }
                }
                return CountPair.Status.NOT_DOWNLOADED;
            }
        });
    }

    @Override
    @NonNull
    public final Single<Integer> countTracks(final String playlistId, final String... types) {
        // Unlike the other fetch methods, which run on the subscriber's scheduler, this one moves
        // its query to the io scheduler itself.
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public final Integer call() {
                return databaseAdapter.countTracks(playlistId, types);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public final void refresh() {
        if (!canDownload()) return;
        // Passes downloadState.getTitle() to addItemById only when the network gate allows
        // downloads.
        databaseAdapter.addItemById(downloadState.getTitle(), DownloadController.this);
    }

    /**
     * A positive i adds queued tracks and reports, e.g. total 3 with 1 done becomes 5 and
     * setRange(1, 5); a negative i calls play() directly; zero does nothing.
     */
    public final void addProgress(int i) {
        if (i > 0) {
            this.totalCount += i;
            reportProgress();
        } else if (i < 0) {
            downloadState.play();
        }
    }

    @Override
    public final <T extends PlayableTrack> void register(@NonNull TracksList<T> tracksList) {
        // Proceeds only when downloadState.toggle(true) returns true; stop() then runs before any
        // list item is added, and null items from the loader are skipped.
        if (!downloadState.toggle(true)) return;

        downloadState.stop();
        dataLoader.observeAll(tracksList, new Consumer<ListEntity>() {
            @Override
            public final void accept(ListEntity episodeItem) {
                if (episodeItem != null) {
                    databaseAdapter.addItem(episodeItem, DownloadController.this);
                }
            }
        });
    }

    @Override
    public final void save(@NonNull PlayableTrack track) {
        // Same network gate as refresh; the track is added to the collection once the loader emits
        // it.
        if (!canDownload()) return;
        dataLoader.observeItem(track, new Consumer<TrackEntity>() {
            @Override
            public final void accept(TrackEntity item) {
                databaseAdapter.addToCollection(item, DownloadController.this);
            }
        });
    }

    @Override
    public final void saveItem(@NonNull ListEntity item) {
        // No network gate here, unlike save and refresh.
        databaseAdapter.addItem(item, this);
    }

    @Override
    @NonNull
    public final Observable<CountPair> fetchPlaylist(@Nullable String id, @Nullable String type) {
        final String category = type;
        final String playlistId = id;

        // Filters stack: a null type or id leaves that filter out, so fetchPlaylist(null, t)
        // returns every update whose category equals t, and fetchPlaylist(null, null) every
        // update.
        Observable<CountPair> allUpdates = episodeSubject.hide();
        Observable<CountPair> categoryUpdates = allUpdates;
        if (type != null) {
            categoryUpdates = allUpdates.filter(new Predicate<CountPair>() {
                @Override
                public final boolean test(CountPair countPair) {
                    return category.equals(countPair.getCategory());
                }
            });
        }
        Observable<CountPair> matchingUpdates = categoryUpdates;
        if (id != null) {
            matchingUpdates = categoryUpdates.filter(new Predicate<CountPair>() {
                @Override
                public final boolean test(CountPair countPair) {
                    return playlistId.equals(countPair.getId());
                }
            });
        }
        return matchingUpdates;
    }

    @Override
    @NonNull
    public final Observable<List<CountPair>> fetchPlaylistsByUser(@Nullable final String userId) {
        return Observable.fromCallable(new Callable<List<CountPair>>() {
            @Override
            public final List<CountPair> call() {
                return databaseAdapter.fetchPlaylists(downloadState.getTitle(), userId);
            }
        }).map(new Function<List<CountPair>, List<CountPair>>() {
            @Override
            public final List<CountPair> apply(List<CountPair> input) {
                return input;
            }
        });
    }

    @Override
    @NonNull
    public final Observable<List<MediaSource>> fetchTracksFromPlaylist(@NonNull final String userId, @NonNull final String playlistId, @Nullable final String type) {
        // Checked before building the stream, so a wrong adapter gives an Observable that errors
        // at once on subscribe.
        if (!(this.databaseAdapter instanceof TrackListRepository)) {
            Log.wtf(TAG, "The database adapter sould implement IFutureSynchroDatabaseAdapter");
            return Observable.error(new UnsupportedOperationException("The database adapter should implement TrackListRepository"));
        }

        return Observable.fromCallable(new Callable<List<MediaSource>>() {
            @Override
            public final List<MediaSource> call() {
                return ((TrackListRepository)databaseAdapter).searchTracks(downloadState.getTitle(), userId, playlistId, type);
            }
        }).map(new Function<List<MediaSource>, List<MediaSource>>() {
            @Override
            public final List<MediaSource> apply(List<MediaSource> input) {
                return input;
            }
        });
    }

    @Override
    public final void stop() {
        // Only calls jobQueue.synchronize(); the counters and subjects are left as they are.
        this.jobQueue.synchronize();
    }

    @Override
    public final <T extends PlayableTrack> void unregister(@NonNull TracksList<T> tracksList) {
        // Unlike register and release, removal has no toggle check and runs for every non-null
        // list item.
        dataLoader.observeAll(tracksList, new Consumer<ListEntity>() {
            @Override
            public final void accept(ListEntity episodeItem) {
                if (episodeItem != null) {
                    databaseAdapter.removeItem(episodeItem, DownloadController.this);
                }
            }
        });
    }

    @Override
    public final void start() {
        try {
            // Failures in the database refresh are logged, not thrown to the caller.
            databaseAdapter.refresh();
        } catch (Exception e) {
            DebugLog.logError();
        }
    }

    @Override
    public final <T extends PlayableTrack> void release(@NonNull TracksList<T> items) {
        // Mirror of register: proceeds only when toggle(false) returns true, then updates each
        // non-null item.
        if (!downloadState.toggle(false)) return;
        dataLoader.observeAll(items, new Consumer<ListEntity>() {
            @Override
            public final void accept(ListEntity episodeItem) {
                if (episodeItem != null) {
                    databaseAdapter.updateItem(episodeItem, DownloadController.this);
                }
            }
        });
    }

    @Override
    public final void renameItem(@NonNull String itemId, @NonNull String title) {
        databaseAdapter.renameItem(itemId, title);
    }

    public final void notifyEpisodeProgress(@NonNull ListEntity item, int completed, int total) {
        // Float division: 3 of 4 gives 0.75, and a total of 0 gives NaN or Infinity instead of an
        // exception.
        episodeSubject.onNext(new EpisodeCountPair(item, CountPair.Status.DOWNLOADING, (float) completed / (float) total));
    }

    public final void notifyTrackStarted(@NonNull TrackEntity track) {
        trackSubject.onNext(new TrackMediaSource(track, MediaSource.DownloadStatus.PENDING, 0D));
        // Only items of type "track" set the listener and report progress; other types only emit
        // the PENDING status.
        if (TextUtils.equals(track.getType(), "track")) {
            downloadState.setListener(track);
            reportProgress();
        }
    }

    public final void notifyTrackProgress(@NonNull TrackEntity track, double downloaded) {
        // The downloaded fraction is narrowed from double to float for the event.
        trackSubject.onNext(new TrackMediaSource(track, MediaSource.DownloadStatus.DOWNLOADING, (float) downloaded));
    }

    public final void notifyEpisodeQueued(@NonNull ListEntity item) {
        // Episode-level notifications only emit on episodeSubject with a fixed status and
        // progress: QUEUED 0, DOWNLOADED 1, NOT_DOWNLOADED 0.
        episodeSubject.onNext(new EpisodeCountPair(item, CountPair.Status.QUEUED, 0f));
    }

    public final void notifyTrackCompleted(@NonNull TrackEntity item) {
        trackSubject.onNext(new TrackMediaSource(item, MediaSource.DownloadStatus.DOWNLOADED, 1D));
        if (TextUtils.equals(item.getType(), "track")) {
            // Counts toward completedCount; together with cancellations it decides when
            // reportProgress calls play().
            this.completedCount++;
            reportProgress();
        }
    }

    public final void notifyEpisodeCompleted(@NonNull ListEntity item) {
        episodeSubject.onNext(new EpisodeCountPair(item, CountPair.Status.DOWNLOADED, 1f));
    }

    public final void notifyTrackCancelled(@NonNull TrackEntity item) {
        trackSubject.onNext(new TrackMediaSource(item, MediaSource.DownloadStatus.PENDING, 0D));
        // A cancelled track counts as completed, so a batch of 2 with one done and one cancelled
        // reaches 2 of 2 and finishes.
        if (TextUtils.equals(item.getType(), "track")) {
            this.completedCount++;
            reportProgress();
        }
    }

    public final void notifyEpisodeFailed(@NonNull ListEntity item) {
        episodeSubject.onNext(new EpisodeCountPair(item, CountPair.Status.NOT_DOWNLOADED, 0f));
    }

    public final void notifyTrackFailed(@NonNull TrackEntity item) {
        // Failures emit NOT_DOWNLOADED but leave completedCount unchanged.
        trackSubject.onNext(new TrackMediaSource(item, MediaSource.DownloadStatus.NOT_DOWNLOADED, 0D));
    }

}
