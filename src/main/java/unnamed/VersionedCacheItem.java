/*
 * A cache entry with a settable key, a version and a timestamp.
 */
package unnamed;

public interface VersionedCacheItem {

    String getKey();

    void setKey(String key);

    int getVersion();

    long getTimestamp();

}
