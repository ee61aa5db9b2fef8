package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of images to fetch ahead of use, each given by its url and the key it is known by.
 * Handed to {@link ImageBatchLoader#load(ImageBatch)}.
 */
public final class ImageBatch {
    @NonNull
    public final String name;
    @NonNull
    public final List<Request> requests = new ArrayList<>();

    public ImageBatch(@NonNull String name) {
        this.name = name;
    }

    public final void add(@Nullable String url, @NonNull String key) {
        requests.add(new Request(url, key));
    }

    /** One image of a batch. */
    public static final class Request {
        @Nullable
        public final String url;
        @NonNull
        public final String key;

        Request(@Nullable String url, @NonNull String key) {
            this.url = url;
            this.key = key;
        }
    }
}
