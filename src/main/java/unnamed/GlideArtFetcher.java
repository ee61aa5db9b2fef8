/*
 * Turns a track and a target size into a cover URL through ArtKey, loads it with Glide as a
 * Bitmap, and reports the outcome to an ArtCallback. A track with no URL is answered at once with
 * the placeholder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Fetches a track's cover with Glide. Must be called on the main thread (Glide's rule).
 */
public class GlideArtFetcher {

    @NonNull
    private final RequestManager requestManager;
    @NonNull
    private final ArtKey key;

    public GlideArtFetcher(@NonNull RequestManager requestManager, @NonNull ArtKey key) {
        this.requestManager = requestManager;
        this.key = key;
    }

    /** Fetches the cover at width x height; a track without cover gets the placeholder. */
    void fetch(@NonNull final PlayableTrack track, @NonNull final ArtLoader.ArtCallback callback, @Nullable Bitmap placeholder, int width, int height) {
        // The URL is asked for at the larger side, so 300 by 200 asks for 300. The Glide target
        // below is still sized width x height.
        String url = key.urlFor(track, Math.max(width, height));
        if (url == null) {
            // No request is made here. The callback gets a null target and the placeholder as the
            // bitmap.
            callback.onArtLoaded(track, null, placeholder);
            return;
        }
        requestManager.load(url).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                callback.onArtLoaded(track, this, bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callback.onArtFailed(track, this, e);
            }
        });
    }
}
