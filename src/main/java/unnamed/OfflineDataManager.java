/*
 * Implements the offline data operations as thin calls onto the static DiskCache, OfflineQueue and
 * TelemetryDispatcher helpers, keeping no state of its own. fetchList reads entries from disk
 * lazily, scheduleEntry queues and commits one cache request, and resetCache optionally tears down
 * the disk cache and then reopens it under a data subfolder.
 */
package unnamed;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class OfflineDataManager implements OfflineDataSource, ListDataSource
{
    private static final String TAG = OfflineDataManager.class.getSimpleName();
    private static final long SYNC_DELAY_MS = TimeUnit.SECONDS.toMillis(2);
    /**
     * Four hours, 14,400,000 ms, used as the max age of every entry scheduled here.
     */
    private static final long MAX_AGE_MS = TimeUnit.HOURS.toMillis(4);


    @Override
    public final Observable<EntryList> fetchList(@Nullable String itemId, @IntRange(from = 0L) int tracksPerPage, long delay)
    {
        // fromCallable defers the disk read until subscription; flatMapIterable then emits each
        // element of the returned list as a separate item.
        return Observable.fromCallable(new Callable() {
            @Override
            public Object call() {
                return DiskCache.getEntries(itemId, tracksPerPage, delay);
            }
        }).flatMapIterable(new Function() {
            @Override
            public Object apply(Object o) {
                return (List) o;
            }
        });
    }

    @Override
    public final void clearAll()
    {
        DiskCache.clear();
    }

    @Override
    public final void scheduleEntry(final long id)
    {
        DiskCache.schedule(new CacheRequest()
        {
            @Override
            public final int getType() {
                return CacheRequest.Type.ENTRY;
            }

            @Override
            public final long getId() {
                return id;
            }

            @Override
            public final long getMaxAge() {
                return MAX_AGE_MS;
            }
        });
        // Each scheduled request is followed by its own commit.
        DiskCache.commit();
    }

    @Override
    public final void resetCache(@NonNull String userDataDirectory, boolean teardown)
    {
        // The cache lives in a subfolder named data inside the given directory.
        File cacheDirectory = new File(userDataDirectory, "data");

        TelemetryDispatcher.reset();
        if (teardown) {
            OfflineQueue.cancelAll();
            DiskCache.clear();

            try {
                // Blocks the calling thread for 2000 ms after clearing; an interrupt ends the wait
                // early and is ignored.
                Thread.sleep(SYNC_DELAY_MS);
            } catch (InterruptedException ignored) {
            }
        }
        // Opened with false after a teardown and with true otherwise.
        DiskCache.open(cacheDirectory, !teardown);
    }

    @Override
    public final void synchronize()
    {
        TelemetryDispatcher.dispatch("synchro");
    }
}
