/*
 * Keeps one PlaylistViewModel per playlist id in a shared map held by CacheRegistry, and supplies
 * Consumer and Predicate objects that act on those models when given a playlist id, a song or a
 * playlist. getOrCreate and getCached guard the map with the class lock, so every callback that
 * resolves an id through getOrCreate works on the same model instance and sees its syncing and
 * forced flags. The callbacks hand models to the app cache component, to IndexOfflineSearchService
 * for search indexing, or to FileUtils for cover files and folder deletion. The methods that
 * return a Consumer build a new one on each call, while addCallback, addAndIndexCallback,
 * removeCallback and offlinePredicate are single shared instances.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.garlemex.core.api.sponge.IndexOfflineSearchService;
import com.garlemex.core.upload.CoverUploaderService;

import deezer.android.app.DZMidlet;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("JavaDoc")
@Deprecated
public final class OfflineCallbacks {

    /**
     * Double-checked lookup: the first getCached call takes the lock only briefly, so a hit
     * returns without holding it across the create path. On a miss the lock is held across the
     * second check and the put, so two threads asking for a new id at once receive the same model.
     * The result is never null.
     */
    @Deprecated
    @NonNull
    public static PlaylistViewModel getOrCreate(String playlistId) {
        PlaylistViewModel cachedLibraryItem = getCached(playlistId);
        if (cachedLibraryItem == null) {
            // Checked again under the lock so only one instance gets registered
            synchronized (OfflineCallbacks.class) {
                cachedLibraryItem = getCached(playlistId);
                if (cachedLibraryItem == null) {
                    cachedLibraryItem = new PlaylistViewModel(playlistId);
                    CacheRegistry.getInstance().getPlaylistViewModels().put(playlistId, cachedLibraryItem);
                }
            }
        }
        return cachedLibraryItem;
    }

    /**
     * Returns null when no model has been registered for the id. It takes the class lock so that a
     * read never overlaps getOrCreate's put or clearCache.
     */
    @Deprecated
    @Nullable
    public static PlaylistViewModel getCached(String playlistId) {
        synchronized (OfflineCallbacks.class) {
            return CacheRegistry.getInstance().getPlaylistViewModels().get(playlistId);
        }
    }

    /**
     * Empties the map under the same lock. Models already handed out stay with their holders, and
     * a later getOrCreate for the same id builds a new instance rather than returning the old one.
     */
    @SuppressWarnings("WeakerAccess")
    public static void clearCache() {
        synchronized (OfflineCallbacks.class) {
            CacheRegistry.getInstance().getPlaylistViewModels().clear();
        }
    }

    /**
     * Iterates the live cache values directly, without taking the lock.
     */
    @Deprecated
    public static Iterator<PlaylistViewModel> cacheIterator() {
        return CacheRegistry.getInstance().getPlaylistViewModels().values().iterator();
    }

    /**
     * True when the playlist's model reports isSynced. Testing an id that is not cached yet
     * creates and registers a model for it as a side effect of getOrCreate.
     */
    @Deprecated
    private final static Predicate<String> offlinePredicate = new Predicate<String>() {
        @Override
        public boolean test(String playlistId) {
            return getOrCreate(playlistId).isSynced();
        }
    };

    /**
     * Ignores the id it receives and indexes the track list fixed at construction into offline
     * search, using the app-wide DZMidlet instance as context.
     */
    @Deprecated
    public final static class AddTracksCallback implements Consumer<String> {

        @NonNull
        private final List<OfflineTrack> tracks;

        public AddTracksCallback(@NonNull final List<OfflineTrack> tracks) {
            this.tracks = tracks;
        }

        @Override
        public void accept(String ignore) {
            IndexOfflineSearchService.indexTracks(DZMidlet.instance, tracks);
        }
    }

    /**
     * Resolves, or creates, the owner's model and asks the cache component to remove its content
     * only while its syncing flag is set. Otherwise the call does nothing.
     */
    @Deprecated
    public final static class RemoveOfflineCallback implements Consumer<String> {

        @NonNull
        private final List<OfflineTrack> tracks;

        public RemoveOfflineCallback(@NonNull final List<OfflineTrack> tracks) {
            this.tracks = tracks;
        }

        @Override
        public void accept(String ownerId) {
            final BaseOfflineItem parent = getOrCreate(ownerId);
            if (parent.syncing) {
                BaseApplication.getCacheComponent(DZMidlet.instance).getCache().removeContent(parent);
            }
        }
    }

    /**
     * Enables every track in the list only when the predicate accepts the owner id. When the
     * predicate rejects the id, the tracks are left as they were.
     */
    @Deprecated
    public final static class RemoveIfOfflineCallback implements Consumer<String> {

        @NonNull
        private final List<OfflineTrack>    tracks;
        @NonNull
        private final Predicate<String>     predicate;

        public RemoveIfOfflineCallback(@NonNull final List<OfflineTrack> tracks, @NonNull final Predicate<String> predicate) {
            this.tracks = tracks;
            this.predicate = predicate;
        }

        @Override
        public void accept(String ownerId) {
            if (predicate.test(ownerId)) {
                ListUtils.setAllEnabled(tracks, true);
            }
        }
    }

    /**
     * Forwards the fixed track list and the received owner id to the listener's onTracksChanged,
     * always with true as the third argument.
     */
    @Deprecated
    public final static class ListenerCallback implements Consumer<String> {

        @NonNull
        private final BaseTrackListListener listener;
        @NonNull
        private final List<OfflineTrack>    tracks;

        public ListenerCallback(@NonNull final BaseTrackListListener listener, @NonNull final List<OfflineTrack> tracks) {
            this.listener = listener;
            this.tracks = tracks;
        }

        @Override
        public void accept(String ownerId) {
            listener.onTracksChanged(tracks, ownerId, true);
        }
    }

    /**
     * Resolves the model through getOrCreate, which also registers it in the map, then adds it to
     * the app cache using the application context.
     */
    @Deprecated
    public static final Consumer<String> addCallback = new Consumer<String>() {

        @Override
        public void accept(String playlistId) {
            final PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(playlistId);
            BaseApplication.getCacheComponent(DZMidlet.instance.getApplicationContext()).getCache().add(playlist);
        }
    };

    /**
     * Indexes the playlist before its tracks. Both calls use the shared model from getOrCreate, so
     * getTracks reflects whatever that instance holds at this moment.
     */
    @Deprecated
    public static final Consumer<String> addAndIndexCallback = new Consumer<String>() {

        @Override
        public void accept(String playlistId) {
            final PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(playlistId);
            IndexOfflineSearchService.indexPlaylist(DZMidlet.instance, playlist);
            IndexOfflineSearchService.indexTracks(DZMidlet.instance, playlist.getTracks());
        }
    };

    /**
     * Removes the model from the cache whatever its syncing flag, and leaves forced untouched,
     * unlike unmarkOfflineCallback.
     */
    @Deprecated
    public static final Consumer<String> removeCallback = new Consumer<String>() {
        @Override
        public void accept(String playlistId) {
            final PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(playlistId);
            BaseApplication.getCacheComponent(DZMidlet.instance.getApplicationContext()).getCache().remove(playlist);
        }
    };

    /**
     * Copies the local file named by the pair's second element into a folder named after the
     * playlist id under the cover directory, records the copied path for that id, then starts
     * CoverUploaderService. For playlist id 7, the copy lands in <coverDir>/7. A null cover
     * directory throws IllegalStateException. An IOException from the copy is rethrown unchecked
     * through RxJava's Exceptions.propagate, so it surfaces as an error in the calling stream.
     */
    @Deprecated
    @NonNull
    public static Consumer<Pair<Playlist, String>> uploadArtistCoverCallback(@NonNull final Context context) {

        return new  Consumer<Pair<Playlist, String>>() {

            @Override
            public void accept(Pair<Playlist, String> tuple) {
                final String playlistId = tuple.first.id;
                final String coverUrl = tuple.second;
                final File directory = FileUtils.getCoverDirectory(context);
                if (directory == null) {
                    throw new IllegalStateException("We could not initialize the directory where to store the cover");
                }

                final File artistCoverUrl = new File(coverUrl);
                final File dir = new File(directory, playlistId);
                if (!dir.exists()) {
                    dir.mkdir();
                }

                try {
                    final File coverUrlFinal = FileUtils.copyFile(dir, artistCoverUrl);
                    FileUtils.saveCoverPath(playlistId, coverUrlFinal.getPath());
                    CoverUploaderService.start(context);
                } catch (IOException e) {
                    throw io.reactivex.exceptions.Exceptions.propagate(e);
                }
            }
        };
    }

    /**
     * Follows the same steps as uploadArtistCoverCallback, but takes the playlist id by casting
     * the wrapper's song to Playlist. A wrapper holding another type fails with ClassCastException
     * before any file is touched.
     */
    @SuppressWarnings("JavaDoc")
    @Deprecated
    @NonNull
    public static Consumer<Pair<SongWrapper, String>> uploadCoverCallback(@NonNull final Context context) {

        return new Consumer<Pair<SongWrapper, String>>() {

            @Override
            public void accept(Pair<SongWrapper, String> tuple) {
                final String obj1 = ((Playlist) tuple.first.song).id;
                final String coverUrlTemp = tuple.second;
                final File coverDirectory = FileUtils.getCoverDirectory(context);
                if (coverDirectory == null) {
                    throw new IllegalStateException("We could not initialize the directory"
                            + " where to store the cover");
                }

                final File coverUrl = new File(coverUrlTemp);
                final File dir = new File(coverDirectory, obj1);
                if (!dir.exists()) {
                    dir.mkdir();
                }

                try {
                    final File coverUrlFinal = FileUtils.copyFile(dir, coverUrl);
                    FileUtils.saveCoverPath(obj1, coverUrlFinal.getPath());
                    CoverUploaderService.start(context);
                } catch (IOException e) {
                    throw io.reactivex.exceptions.Exceptions.propagate(e);
                }
            }
        };
    }

    /**
     * Removes the model from the cache only while it is syncing, but clears forced in every case,
     * undoing the flag set by markAsOfflineCallback.
     */
    @Deprecated
    @NonNull
    public static Consumer<String> unmarkOfflineCallback() {

        return new Consumer<String>() {
            @Override
            public void accept(String playlistId) {
                final PlaylistViewModel playlist = OfflineCallbacks.getOrCreate(playlistId);

                if (playlist.syncing) {
                    BaseApplication.getCacheComponent(DZMidlet.instance).getCache().remove(playlist);
                }

                playlist.forced = false;
            }
        };
    }


    @Deprecated
    @NonNull
    public static Consumer<SongWrapper> persistCallback() {

        // Creates a new OfflineDownloader for each song received and passes the song to its
        // download.
        return new Consumer<SongWrapper>() {
            @Override
            public void accept(SongWrapper song) {
                new OfflineDownloader().download(song);
            }
        };
    }

    @Deprecated
    @NonNull
    public static Consumer<String> deleteDirectoryCallback() {

        // Resolves the personal data folder on the storage directory each time the callback runs,
        // not when it is built, and passes that folder with the playlist id to
        // FileUtils.deleteDirectory.
        return new Consumer<String>() {
            @Override
            public void accept(String playlistId) {
                final File rootFolder =
                    FileUtils.getPersonalDataDirectory(MediaStore.getStorageDir());
                FileUtils.deleteDirectory(rootFolder, playlistId);
            }
        };
    }

    @Deprecated
    @NonNull
    public static Consumer<String> removeTracksCallback(@NonNull final List<OfflineTrack> tracks) {
        return new AddTracksCallback(tracks);
    }

    @Deprecated
    @NonNull
    public static Consumer<String> removeIfOfflineCallback(@NonNull final List<OfflineTrack> tracks) {
        // Pairs the list with the shared offlinePredicate, so the tracks are enabled only for
        // playlists whose model isSynced.
        return new RemoveIfOfflineCallback(tracks, offlinePredicate);
    }

    @Deprecated
    @NonNull
    public static Consumer<String> removeOfflineCallback(@NonNull final List<OfflineTrack> tracks) {
        return new RemoveOfflineCallback(tracks);
    }

    @Deprecated
    @NonNull
    public static <Listener extends BaseTrackListListener> Consumer<String> listenerCallback(
            @NonNull final Listener listener, @NonNull final List<OfflineTrack> tracks
    ) {
        return new ListenerCallback(listener, tracks);
    }

    @NonNull
    public static Predicate<String> getOfflinePredicate() {
        return offlinePredicate;
    }

    @Deprecated
    @NonNull
    public static Consumer<SongWrapper> markAsOfflineCallback() {

        // Sets forced on the shared model before indexing it, so the index call sees the updated
        // flag. The wrapper's song must be a Playlist or the cast throws.
        return new Consumer<SongWrapper>() {
            @Override
            public void accept(SongWrapper wrapper) {
                final PlaylistViewModel playlist = OfflineCallbacks
                    .getOrCreate(((Playlist) wrapper.song).id);
                playlist.forced = true;
                IndexOfflineSearchService.indexPlaylist(DZMidlet.instance, playlist);
            }
        };
    }

    @Deprecated
    @NonNull
    public static Consumer<PlaylistViewModel> indexCallback() {

        // Indexes the model passed in as it is, without consulting or filling the cache map.
        return new Consumer<PlaylistViewModel>() {

            @Override
            public void accept(PlaylistViewModel accepted) {
                IndexOfflineSearchService.indexPlaylist(DZMidlet.instance, accepted);
            }
        };
    }

    @Deprecated
    @NonNull
    public static Consumer<Playlist> indexTrackCallback() {

        // Converts the Playlist with a new PlaylistDataMapper and indexes the converted model.
        // getOrCreate is never consulted, so nothing is read from or added to the cache map.
        return new Consumer<Playlist>() {
            @Override
            public void accept(Playlist track) {
                final PlaylistDataMapper convertTrackToPlaylist = new PlaylistDataMapper();
                final PlaylistViewModel playlist = convertTrackToPlaylist.convert(track);
                IndexOfflineSearchService.indexPlaylist(DZMidlet.instance, playlist);
            }
        };
    }
}
