package unnamed;

import android.support.annotation.NonNull;

/**
 * Mutable state of one request while its response is parsed and cached: the cache key the
 * entities are stored under, the position of the next entity in the list, the list's checksum and
 * total, and the time stamps of the cache entry.
 */
public final class ParseContext {

    /** Cache key (RestPath string) the parsed entities are stored under. */
    public String key;
    /** Checksum of the list, as sent by the server. */
    public String checksum;
    /** Total size of the list on the server. */
    public long total;
    /** Position of the next entity saved under {@link #key}. */
    public long index;
    /** When the response was received, in ms. */
    public long serverTimestamp;
    /** How long the stored response stays fresh, in ms. */
    public long softTtl;
    /** How long the stored response is kept at all, in ms. */
    public long hardTtl;
    /** Cache timeout given by the response itself (dynamic pages), in ms. */
    public long cacheTimeout;
    /** The request pages its results. */
    public boolean paginated;
    /** The response must not be read from the cache. */
    public boolean noCache;
    /** The cached list is known to be current, so its rows are kept. */
    public boolean upToDate;
    /** Entities carry partial information only. */
    public boolean isLight;
    /** Each entity is stored under its own cache key. */
    public boolean useEntityKey;
    /** The response holds one item rather than a list. */
    public boolean singleItem;

    public ParseContext(String key) {
        this.key = key;
    }

    /**
     * A context for a nested list stored under another key: same time stamps and flags, starting
     * at position 0 with no checksum or total of its own.
     */
    @NonNull
    public final ParseContext child(String childKey) {
        ParseContext child = new ParseContext(childKey);
        child.serverTimestamp = serverTimestamp;
        child.softTtl = softTtl;
        child.hardTtl = hardTtl;
        child.cacheTimeout = cacheTimeout;
        child.paginated = paginated;
        child.noCache = noCache;
        child.isLight = isLight;
        child.useEntityKey = useEntityKey;
        return child;
    }
}
