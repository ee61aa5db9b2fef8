package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.Target;

/**
 * Loads the cover art of a queue entry and hands the bitmap to a callback.
 */
public interface ArtLoader {

    /**
     * Loads the art of item at width x height; an item without art gets the placeholder.
     */
    void load(@NonNull QueueItem item, @NonNull ArtCallback callback, @Nullable Bitmap placeholder, int width, int height);

    interface ArtCallback {

        /** The art of track is loaded; target is the Glide target that holds it (null for the placeholder). */
        void onArtLoaded(@NonNull PlayableTrack track, @Nullable Target<Bitmap> target, @Nullable Bitmap bitmap);

        void onArtFailed(@NonNull PlayableTrack track, @Nullable Target<Bitmap> target, @Nullable Exception e);
    }
}
