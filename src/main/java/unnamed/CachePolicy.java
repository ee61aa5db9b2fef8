package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Says where a request's result may come from: the cache database, the network, or both and in
 * which order. Callers name the same few policies in several ways; each factory below returns
 * one of them.
 */
public final class CachePolicy {

    /** How long a stored response counts as fresh. */
    static final long DEFAULT_SOFT_TTL = TimeUnit.HOURS.toMillis(1);
    /** How long a stored response is kept at all. */
    static final long DEFAULT_HARD_TTL = TimeUnit.DAYS.toMillis(30);

    private static final CachePolicy NETWORK_ONLY = new CachePolicy(false, false, true, false);
    private static final CachePolicy NETWORK_FIRST = new CachePolicy(false, false, true, true);
    private static final CachePolicy CACHE_FIRST = new CachePolicy(true, false, true, true);
    private static final CachePolicy STALE_CACHE_FIRST = new CachePolicy(true, true, true, true);
    private static final CachePolicy CACHE_ONLY = new CachePolicy(true, true, false, false);

    /** A stored response is read before the network is asked. */
    final boolean readCacheFirst;
    /** That stored response is used however old it is. */
    final boolean acceptStale;
    /** The network may be asked. */
    final boolean useNetwork;
    /** When the network fails, a stored response of any age is used instead. */
    final boolean fallbackToCache;
    final long softTtl = DEFAULT_SOFT_TTL;
    final long hardTtl = DEFAULT_HARD_TTL;

    private CachePolicy(boolean readCacheFirst, boolean acceptStale, boolean useNetwork,
                        boolean fallbackToCache) {
        this.readCacheFirst = readCacheFirst;
        this.acceptStale = acceptStale;
        this.useNetwork = useNetwork;
        this.fallbackToCache = fallbackToCache;
    }

    // Network only: writes and results that must be current

    @NonNull
    public static CachePolicy networkOnly() {
        return NETWORK_ONLY;
    }

    @NonNull
    public static CachePolicy network() {
        return NETWORK_ONLY;
    }

    @NonNull
    public static CachePolicy none() {
        return NETWORK_ONLY;
    }

    @NonNull
    public static CachePolicy noCache() {
        return NETWORK_ONLY;
    }

    @NonNull
    public static CachePolicy cacheBypassed() {
        return NETWORK_ONLY;
    }

    @NonNull
    public static CachePolicy writeThroughPolicy() {
        return NETWORK_ONLY;
    }

    @NonNull
    public static CachePolicy userInfoPolicy() {
        return NETWORK_ONLY;
    }

    @NonNull
    public static CachePolicy forRadio() {
        return NETWORK_ONLY;
    }

    @NonNull
    public static CachePolicy forPlayingMedia() {
        return NETWORK_ONLY;
    }

    // Network first, the cache when the network fails

    @NonNull
    public static CachePolicy networkFirst() {
        return NETWORK_FIRST;
    }

    @NonNull
    public static CachePolicy networkFirstPolicy() {
        return NETWORK_FIRST;
    }

    @NonNull
    public static CachePolicy preferNetwork() {
        return NETWORK_FIRST;
    }

    @NonNull
    public static CachePolicy refresh() {
        return NETWORK_FIRST;
    }

    // A fresh cached copy first, else the network (the default)

    @NonNull
    public static CachePolicy defaultPolicy() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy getDefault() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy normal() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy create() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy instance() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy cached() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy cacheAllowed() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy cacheFirst() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy cacheFirstPolicy() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy preferCache() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy forPlaylists() {
        return CACHE_FIRST;
    }

    @NonNull
    public static CachePolicy forLyrics() {
        return CACHE_FIRST;
    }

    // Any cached copy first, else the network

    @NonNull
    public static CachePolicy offlineFirst() {
        return STALE_CACHE_FIRST;
    }

    // The cache only, never the network

    @NonNull
    public static CachePolicy cacheOnly() {
        return CACHE_ONLY;
    }

    @NonNull
    public static CachePolicy offline() {
        return CACHE_ONLY;
    }
}
