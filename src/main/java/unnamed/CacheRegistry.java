/*
 * Process-wide registry of eight keyed caches, each a map created through HashMapFactory.
 * getInstance builds the single registry on first use. Every getter passes its LazyValue through
 * awaitValue, which reads it under the shared read lock, so several getters can proceed at once.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheRegistry implements CacheSource {
	/**
	 * Volatile so that the double-checked creation publishes a fully constructed registry to
	 * threads that skip the lock.
	 */
	private static volatile CacheRegistry instance = null;
	@NonNull private final LazyValue<Map<String, PlaylistViewModel>> playlistViewModels = new HashMapFactory();
	@NonNull private final LazyValue<Map<String, ArtistData>> artistData = new HashMapFactory();
	@NonNull private final LazyValue<Map<String, OfflineAlbumEntry>> offlineAlbumEntries = new HashMapFactory();
	@NonNull private final LazyValue<Map<String, Show>> playlists = new HashMapFactory();
	@NonNull private final LazyValue<Map<String, RadioMix>> playlistData = new HashMapFactory();
	@NonNull private final LazyValue<Map<String, UserProfileModel>> userProfileModels = new HashMapFactory();
	@NonNull private final LazyValue<Map<String, FeedItem>> feedItems = new HashMapFactory();
	@NonNull private final LazyValue<Map<String, OfflineTrack>> offlineTracks = new HashMapFactory();
	private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
	private final Lock readLock = rwLock.readLock();
	private final Lock writeLock = rwLock.writeLock();

	/**
	 * Private, so getInstance is the only way to obtain a registry.
	 */
	private CacheRegistry() {}

	@NonNull
	public static CacheRegistry getInstance() {
		// The first check avoids locking once the registry exists; the second, inside the lock,
		// stops two threads that both saw null from each creating one.
		if (null == instance) {
			synchronized (CacheRegistry.class) {
				if (null == instance) {
					instance = new CacheRegistry();
				}
			}
		}
		return instance;
	}

	private <T> T awaitValue(LazyValue<T> value) {
		readLock.lock();
		try {
			return value.get();
		} finally {
			readLock.unlock();
		}
	}

	@NonNull public final Map<String, PlaylistViewModel> getPlaylistViewModels() {
		return awaitValue(playlistViewModels);
	}

	@NonNull public final Map<String, ArtistData> getArtistData() {
		return awaitValue(artistData);
	}

	@NonNull public final Map<String, OfflineAlbumEntry> getOfflineAlbumEntries() {
		return awaitValue(offlineAlbumEntries);
	}

	@NonNull public final Map<String, Show> getPlaylists() {
		return awaitValue(playlists);
	}

	@NonNull public final Map<String, OfflineTrack> getOfflineTracks() {
		return awaitValue(offlineTracks);
	}

	@NonNull public final Map<String, RadioMix> getPlaylistData() {
		return awaitValue(playlistData);
	}

	@NonNull public final Map<String, FeedItem> getFeedItems() {
		return awaitValue(feedItems);
	}

	@NonNull public final Map<String, UserProfileModel> getUserProfileModels() {
		return awaitValue(userProfileModels);
	}
}
