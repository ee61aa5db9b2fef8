package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.RequestManager;

/**
 * Fetches a small version of a track's cover (a quarter of the asked size), shown while the full
 * size loads.
 */
public final class GlideThumbFetcher extends GlideArtFetcher {

    public GlideThumbFetcher(@NonNull RequestManager requestManager, @NonNull ArtKey key) {
        super(requestManager, key);
    }

    @Override
    final void fetch(@NonNull PlayableTrack track, @NonNull ArtLoader.ArtCallback callback, @Nullable Bitmap placeholder, int width, int height) {
        super.fetch(track, callback, placeholder, Math.max(1, width / 4), Math.max(1, height / 4));
    }
}
