package unnamed;

import android.content.Context;

import io.reactivex.Scheduler;

/**
 * Stand-in for a class of the crash/analytics SDK (outside SDK that can't be had here); only the members the code uses.
 * A queue of event files kept in a Storage, rolled over by count and size.
 */
public abstract class FileQueue<T> {
    /** Default size limit of one file, in bytes. */
    private static final int DEFAULT_MAX_SIZE = 8000;

    protected final Context context;
    protected final Scheduler scheduler;
    protected final Storage storage;
    protected final Listener listener;
    private final int defaultMaxCount;

    protected FileQueue(Context context, Scheduler scheduler, Storage storage, Listener listener, int defaultMaxCount) {
        this.context = context;
        this.scheduler = scheduler;
        this.storage = storage;
        this.listener = listener;
        this.defaultMaxCount = defaultMaxCount;
    }

    protected int getMaxCount() {
        return defaultMaxCount;
    }

    protected int getMaxSize() {
        return DEFAULT_MAX_SIZE;
    }
}
