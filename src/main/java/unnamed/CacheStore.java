package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The older response and stream cache: one "cache" table (in the app's database file) holding per
 * key the item type, the size, the creation and expiry dates (seconds) and the data itself. The
 * total size is held under the limit that LegacyCacheManager sets, the oldest entries going first. The
 * database is opened when needed again after close().
 */
public final class CacheStore {

    /** Whether the cache may be used (set by LegacyCacheManager when it starts). */
    public static volatile boolean enabled;
    /** Bytes free on the media storage when the cache started. */
    public static volatile long now;
    /** The most bytes the cache holds (half of the free bytes at start). */
    public static volatile long upgradeTimeLimit;
    /** Held while the table is dropped and made again. */
    public static final Object lock = new Object();

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS cache ("
            + "key TEXT PRIMARY KEY, type INTEGER, size INTEGER, creation_date INTEGER, "
            + "exp_date INTEGER, data BLOB)";
    /** Drops what has expired (an expiry date of 0 never expires). */
    public static final String INIT_SQL = "DELETE FROM cache WHERE exp_date>0 AND exp_date<strftime('%s','now')";

    @NonNull
    private final PreferencesTimestampProvider clock;
    public Context context;
    public SQLiteDatabase database;

    public CacheStore(@NonNull PreferencesTimestampProvider clock) {
        this.clock = clock;
    }

    /** The key under which an item of that type and id is kept. */
    @NonNull
    public static String buildKey(final int itemType, final Object uId) {
        return itemType + ":" + uId;
    }

    /** Opens the database when it is not open (after close() or before the first use). */
    public final synchronized void open() {
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase("deezer.db", 0, null);
        }
    }

    public final synchronized void createIndexes() {
        if (!enabled || context == null) {
            return;
        }
        open();
        database.execSQL("CREATE INDEX IF NOT EXISTS cache_creation_date ON cache (creation_date)");
    }

    public final synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /** The entry kept under the key, or null when there is none or it has expired. */
    @Nullable
    public final synchronized CacheEntry find(@NonNull String key) {
        if (!enabled || context == null) {
            return null;
        }
        open();
        final Cursor cursor = database.rawQuery(
                "SELECT type, size, creation_date, exp_date FROM cache WHERE key=?", new String[]{key});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            final long expiry = cursor.getLong(3);
            if (expiry > 0 && expiry < clock.getPosition() / 1000) {
                return null;
            }
            return new CacheEntry(cursor.getInt(0), key, cursor.getInt(1), cursor.getLong(2) * 1000, expiry * 1000);
        } finally {
            cursor.close();
        }
    }

    /** Notes an entry whose data is kept elsewhere (a stream file). */
    public final void insert(@NonNull CacheEntry entry) {
        insert(entry, null);
    }

    /** Keeps the entry with its data, replacing what was kept under its key. */
    public final synchronized void insert(@NonNull CacheEntry entry, @Nullable byte[] data) {
        if (!enabled || context == null) {
            return;
        }
        open();
        final ContentValues values = new ContentValues(6);
        values.put("key", entry.cacheKey);
        values.put("type", entry.type);
        values.put("size", entry.total);
        values.put("creation_date", entry.serverTimestamp / 1000);
        values.put("exp_date", entry.hardTtl / 1000);
        values.put("data", data);
        database.insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        trim();
    }

    /** Drops the oldest entries while the cache holds more than its limit. */
    private void trim() {
        long total = 0;
        final Cursor sum = database.rawQuery("SELECT SUM(size) FROM cache", null);
        try {
            if (sum.moveToFirst()) {
                total = sum.getLong(0);
            }
        } finally {
            sum.close();
        }
        if (total <= upgradeTimeLimit) {
            return;
        }
        final Cursor oldest = database.rawQuery("SELECT key, size FROM cache ORDER BY creation_date ASC", null);
        try {
            while (total > upgradeTimeLimit && oldest.moveToNext()) {
                database.delete("cache", "key=?", new String[]{oldest.getString(0)});
                total -= oldest.getLong(1);
            }
        } finally {
            oldest.close();
        }
    }

    /** The data kept under the key, or null when there is none. */
    @Nullable
    public final synchronized InputStream openStream(@NonNull String key) {
        if (!enabled || context == null) {
            return null;
        }
        open();
        final Cursor cursor = database.rawQuery("SELECT data FROM cache WHERE key=?", new String[]{key});
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return null;
            }
            return new ByteArrayInputStream(cursor.getBlob(0));
        } finally {
            cursor.close();
        }
    }
}
