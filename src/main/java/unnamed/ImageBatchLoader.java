package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Fetches the images of an {@link ImageBatch} into Glide's disk cache (as downloads, kept as
 * source data), so that later loads of the
 * same urls are served without the network. Must be called on the main thread (Glide's rule).
 */
public final class ImageBatchLoader {
    @NonNull
    private final Context context;

    public ImageBatchLoader(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public final void load(@NonNull ImageBatch batch) {
        for (ImageBatch.Request request : batch.requests) {
            // A request without url (no image md5) has nothing to fetch.
            if (request.url == null) {
                continue;
            }
            Glide.with(context)
                    .load(request.url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
    }
}
