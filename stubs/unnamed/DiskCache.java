package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the offline disk-cache SDK (outside SDK that can't be had here). It only keeps the
 * scheduled requests in memory: schedule queues one, commit makes the queued ones visible to
 * getEntries, clear drops them all. Nothing is written to disk and nothing is downloaded.
 */
public final class DiskCache {
    private static final List<CacheRequest> pending = new ArrayList<>();
    private static final List<CacheRequest> committed = new ArrayList<>();
    private static File directory;

    private DiskCache() {
    }

    public static synchronized void open(File cacheDirectory, boolean keepEntries) {
        directory = cacheDirectory;
        if (!keepEntries) {
            pending.clear();
            committed.clear();
        }
    }

    public static synchronized void schedule(CacheRequest request) {
        pending.add(request);
    }

    public static synchronized void commit() {
        committed.addAll(pending);
        pending.clear();
    }

    public static synchronized void clear() {
        pending.clear();
        committed.clear();
    }

    /**
     * The committed entries from {@code skip} on, at most {@code limit} of them (all when the
     * limit is 0). The item id is not tracked by this stand-in.
     */
    public static synchronized List<EntryList> getEntries(String itemId, int skip, long limit) {
        final List<EntryList> entries = new ArrayList<>();
        for (int i = skip; i < committed.size() && (limit <= 0 || entries.size() < limit); i++) {
            final CacheRequest request = committed.get(i);
            entries.add(new EntryList(request.getType(), request.getId()));
        }
        return entries;
    }
}
