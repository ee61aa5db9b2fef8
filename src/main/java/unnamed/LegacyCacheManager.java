package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.garlemex.core.api.sponge.IndexOfflineSearchService;

import deezer.android.app.DZMidlet;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Access point to the media cache and its database.
 */
@Deprecated
public final class LegacyCacheManager {

	private static LegacyCacheManager instance = null;
	
	public static LegacyCacheManager getInstance() {
		if (instance == null) {
			final long now = MediaStore.getFreeSpace();
			// Created on first call only; later calls return the same instance. now is the free
			// space of the media storage and the limit half of it, with integer division applied
			// first: now = 1099 gives 1099 / 100 * 50 = 500.
			instance = new LegacyCacheManager(now, now / 100 * 50);
		}
		return instance;
	}
	
	/**
	 * Builds the key.
	 * 
	 * @param itemType
	 *            the item type
	 * @param uId
	 *            the itemId
	 * @return the string
	 */
	public static String buildKey(final int itemType, final Object uId) {
		return CacheStore.buildKey(itemType, uId);
	}

	public final PreferencesTimestampProvider clock;
	public final CacheStore store;

	private LegacyCacheManager(final long now, final long upgradeTimeLimit) {
		DebugLog.trace();
		clock = DZMidlet.instance.lifecycleWatcher;
		store = new CacheStore(clock);
		// The cache is used only while the storage has free space.
		final boolean enabled = now > 0;
		// The enabled flag is published to CacheStore even when disabled, before any database
		// work.
		CacheStore.enabled = enabled;
		// Open the database and upgrade its schema to version 2 if needed
		if (enabled) {
			CacheStore.now = now;
			CacheStore.upgradeTimeLimit = upgradeTimeLimit;
			store.context = DZMidlet.instance;
			try {
				store.database = store.context.openOrCreateDatabase("deezer.db", 0, null);
				// The table and init SQL run before the version check, so the table exists even on
				// a fresh database.
				store.database.execSQL(CacheStore.CREATE_TABLE_SQL);
				store.database.execSQL(CacheStore.INIT_SQL);
				final int version = store.database.getVersion();
				// Version 2 is the current schema; any other stored version enters the transaction
				// below.
				if (version != 2) {
					store.database.beginTransaction();
					try {
						if (version < 2) {
							final SQLiteDatabase db = store.database;
							String.format("OnUpgrade from %d to %d", Integer.valueOf(version), Integer.valueOf(2));
							DebugLog.debug();
							// Reset the dates of entries stored with out of range values
							final ContentValues values = new ContentValues(2);
							values.put("creation_date", Integer.valueOf(0));
							values.put("exp_date", Integer.valueOf(0));
							// Rows whose creation or expiry date exceeds the bound get both dates
							// reset to 0.
							final int update = db.update("cache", values, "creation_date>? OR exp_date>?",
									new String[]{"2206224000", "2206224000"});
							String.format("invalidateWrongTTLs affected %d rows", Integer.valueOf(update));
							DebugLog.debug();
							// The version is set inside the transaction, so if the update throws,
							// the version stays old and the upgrade is retried on the next start.
							store.database.setVersion(2);
							store.database.setTransactionSuccessful();
						} else {
							String.format("OnDowngrade from %d to %d", Integer.valueOf(version), Integer.valueOf(2));
							DebugLog.debug();
							// A downgrade throws; endTransaction then rolls back without success,
							// and the catch below only logs it.
							throw new UnsupportedOperationException("OnDowngrade not supported yet");
						}
					} finally {
						store.database.endTransaction();
					}
				}
			} catch (final Exception e) {
				DebugLog.error();
			}
			// Indexes are created even after a caught failure above.
			store.createIndexes();
		}
		// The store is closed whether or not the cache is enabled.
		store.close();
	}

	/**
	 * Obtains cache entry for the given uId object. If no entry is stored but a
	 * file exists at root/uid, an entry is added into the database for it.
	 * 
	 * @param itemType
	 *            the item type
	 * @param uId
	 *            the u id
	 * @return the cache entry, or null if no entry is found or no root path is
	 *         available.
	 */
	public final CacheEntry getOrCreateEntry(final int itemType, final String uId) {
		// A null uId returns null before any lookup.
		if (uId == null) {
			return null;
		}
		CacheEntry cEntry = null;
		if (store != null) {
			cEntry = store.find(uId);
		}
		final String root = MediaStore.getStorageDir();
		// Without a root path, this returns null even if the store already had an entry.
		if (root != null) {
			// Check if there is a cached file in cache 3
			if (cEntry == null) {
				new StringBuilder("STREAM is Cache 3 ? : ").append(root).append(uId).append(" --> ")
						.append(FileUtils.exists(root + uId));
				DebugLog.trace();
				// Only a file already on disk gets a new entry, sized from its length.
				if (FileUtils.exists(root + uId)) {
					final File ls = new File(root + uId);
					// Stream found in cache 3 -> save an entry for it
					cEntry = new CacheEntry(itemType, uId, (int) ls.length(), clock.getPosition(), 0);
					// add an entry to STREAM
					store.insert(cEntry);
				}
			}
			return cEntry;
		}
		return null;
	}

	/**
	 * Open stream.
	 * 
	 * @param uId
	 *            the u id
	 * @return the input stream
	 */
	public final InputStream openStream(final String uId) {
		return store.openStream(uId);
	}

	/**
	 * Put a new entry in STREAM cache.
	 * 
	 * @param itemType
	 *            the item type
	 * @param uId
	 *            the uid
	 * @param buffer
	 *            the buffer
	 */
	public final void put(final int itemType, final String uId, final byte[] buffer) {
		// A null buffer or uId is ignored silently.
		if (buffer != null && uId != null) {
			final CacheEntry cEntry = new CacheEntry(itemType, uId, buffer.length, clock.getPosition(), 0);
			store.insert(cEntry, buffer);
		}
	}

	/**
	 * Deletes the cached files under the root path and recreates the cache
	 * table.
	 * 
	 * @param noMedia
	 *            whether ".nomedia" files and the root folder are deleted too
	 */
	@SuppressWarnings("rawtypes")
	public final void clearAll(final @NonNull Context context, final String rootPath, final boolean noMedia,
			final ProgressHandler.ProgressTracker pTracker) {
		// Invalidate all playlists and albums
		Iterator<PlaylistViewModel> it = OfflineCallbacks.cacheIterator();
		// Invalidation and download cancelling run before the store check, so they happen even
		// without a store.
		while (it.hasNext()) {
			it.next().invalidate();
		}
		for (OfflineAlbumEntry aEntry : CacheRegistry.getInstance().getOfflineAlbumEntries().values()) {
			aEntry.invalidate();
		}
		// cancel downloading tracks
		Iterator<OfflineTrack> tracksIt = TrackUtils.iterateCachedTracks();
		while (tracksIt.hasNext()) {
			tracksIt.next().cancelDownload();
		}
		// Clear track cache
		if (store == null) {
			return;
		}
		try {
			// Delete files at first.
			try {
				final Vector v = FileUtils.listFiles(rootPath);
				// Total is at least 1, so an empty folder never reports a zero total.
				pTracker.total = Math.max(1, v.size());
				if (pTracker.owner.getDialog() != null) {
					ProgressHandler.getInstance()
							.obtainMessage(1, pTracker.total, 0, pTracker.owner.getDialog())
							.sendToTarget();
				}
				int lCounter = 0;
				String aFile;
				final String slash = "/";
				for (final Enumeration e = v.elements(); e.hasMoreElements();) {
					aFile = (String) e.nextElement();
					// Doubled separators are collapsed so the equality test against rootPath
					// matches.
					aFile = aFile.replace("//", slash);
					// The root itself is never deleted here. ".nomedia" files are kept unless
					// noMedia is set.
					if (!aFile.equals(rootPath) && (noMedia || !aFile.endsWith(".nomedia"))) {
						DebugLog.debug();
						FileUtils.delete(aFile);
					}
					// The counter advances for skipped files too, so done reaches total.
					pTracker.done = ++lCounter;
					if (pTracker.owner.getDialog() != null) {
						ProgressHandler.getInstance()
								.obtainMessage(0, lCounter, 0, pTracker.owner.getDialog())
								.sendToTarget();
					}
				}
				if (noMedia) {
					FileUtils.delete(rootPath);
				}
			} catch (final Exception e) {
				DebugLog.error();
				store.close();
			}
			// Waits until no other thread holds the database lock before dropping the table.
			store.open();
			synchronized (CacheStore.lock) {
				while (store.database.isDbLockedByOtherThreads()) {
					Thread.sleep(1);
				}
				store.database.execSQL("drop table cache");
				store.database.execSQL(CacheStore.CREATE_TABLE_SQL);
			}
		} catch (final Exception e) {
			new StringBuilder("cleanAll failed : ").append(e.toString());
			DebugLog.warning();
			store.close();
		}
		// Cleanup runs even when recreating the table failed.
		IndexOfflineSearchService.clearIndex(context);
	}

}
