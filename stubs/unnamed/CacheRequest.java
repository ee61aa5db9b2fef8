package unnamed;

/**
 * Stand-in for the offline disk-cache SDK's request type (outside SDK that can't be had here): what
 * to cache, by kind and id, and how long the cached copy stays fresh.
 */
public interface CacheRequest {
    int getType();

    long getId();

    long getMaxAge();

    /** Kinds of request. */
    final class Type {
        public static final int ENTRY = 1;

        private Type() {
        }
    }
}
