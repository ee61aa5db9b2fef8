package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide fetcher for an image model: the subclass opens the stream for the model at the requested
 * size; the url fetcher built by the model loader is cleaned up and cancelled along with it.
 */
public abstract class BaseCoverFetcher<T> implements DataFetcher<InputStream> {
    @Nullable
    private final DataFetcher<InputStream> urlFetcher;
    @NonNull
    private final T model;
    private final int width;
    private final int height;
    @Nullable
    private InputStream stream;

    public BaseCoverFetcher(@Nullable DataFetcher<InputStream> urlFetcher, @NonNull T model, int width, int height) {
        this.urlFetcher = urlFetcher;
        this.model = model;
        this.width = width;
        this.height = height;
    }

    /** Opens the stream of {@code model} at width x height; null when there is none. */
    @Nullable
    public abstract InputStream loadData(@NonNull Object model, int width, int height) throws Exception;

    /** Cache key of an image: its id, kind and size. */
    @NonNull
    protected static String buildKey(@Nullable String id, int type, int width, int height) {
        return type + "/" + id + "/" + width + "x" + height;
    }

    @Override
    public final InputStream loadData(Priority priority) throws Exception {
        stream = loadData(model, width, height);
        return stream;
    }

    @Override
    public final void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing left to release
            }
            stream = null;
        }
        if (urlFetcher != null) {
            urlFetcher.cleanup();
        }
    }

    @Override
    public final void cancel() {
        if (urlFetcher != null) {
            urlFetcher.cancel();
        }
    }
}
