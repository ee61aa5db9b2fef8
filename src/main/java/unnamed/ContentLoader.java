package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

/**
 * Reads converted content, and the checksums of stored lists, from the cache.
 */
public interface ContentLoader {

    /**
     * Loads the content stored for the context's key.
     *
     * @param forceCache true to accept stored content however old it is
     */
    @WorkerThread
    <T> T load(@NonNull Converter<ListParams, T> converter, @NonNull ParseContext context, boolean forceCache);

    /** The checksum stored for the context's key, sent to the server to skip an unchanged list. */
    @WorkerThread
    @Nullable
    String cacheKey(@NonNull Converter converter, @NonNull ParseContext context);
}
