/*
 * Returns one OfflineAlbumEntry per key from the map CacheRegistry exposes, creating and storing
 * it on the first request. clearCache empties that same map. Existing entries are served by a
 * lookup without the lock. Creation re-checks the map under the class lock, so two threads asking
 * for the same new key get one instance.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Hands out one OfflineAlbumEntry per key from the registry's shared map.
 */
@Deprecated
public final class SharedInstanceCache {
    @Deprecated
    @NonNull
    public static OfflineAlbumEntry getOrCreate(String key) {
        OfflineAlbumEntry tool;
        Map<String, OfflineAlbumEntry> tools = CacheRegistry.getInstance().getOfflineAlbumEntries();
        OfflineAlbumEntry cachedEntry = tools.get(key);
        if (cachedEntry != null) {
            return cachedEntry;
        }
        synchronized (SharedInstanceCache.class) {
            // This second lookup, inside the lock, stops a thread that lost the race from
            // replacing the entry another thread just stored.
            tool = tools.get(key);
            if (tool == null) {
                tool = new OfflineAlbumEntry(key);
                tools.put(key, tool);
            }
        }
        return tool;
    }

    public static void clearCache() {
        synchronized (SharedInstanceCache.class) {
            // Clearing takes the same monitor as creation, so a clear cannot land between another
            // thread's check and its put.
            CacheRegistry.getInstance().getOfflineAlbumEntries().clear();
        }
    }
}
