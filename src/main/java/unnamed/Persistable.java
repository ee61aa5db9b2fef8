package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

/**
 * Converts a network response into a request's result, storing what it holds in the cache.
 */
public interface Persistable {

    @WorkerThread
    <T> T persist(@NonNull Repository<T> repository, @NonNull ListParams param, @NonNull ParseContext context);
}
