/*
 * Loads art for a queue item by posting both fetches to the main looper, so load can be called
 * from any thread; the builder collects a required full-size fetcher and an optional thumbnail
 * fetcher, which load runs in that order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Art loader of the cast player: fetches on the main thread (Glide's rule), the thumbnail first
 * when there is a thumbnail fetcher, then the full size.
 */
public final class CastArtLoader implements ArtLoader {

    @NonNull
    private final GlideArtFetcher fetcher;
    @Nullable
    private final GlideArtFetcher thumbFetcher;
    /**
     * Bound to the main looper, so each fetch runs on the main thread whatever thread calls load.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    CastArtLoader(@NonNull ArtLoaderBuilder builder) {
        this.fetcher = builder.fetcher;
        this.thumbFetcher = builder.thumbFetcher;
    }

    @Override
    public final void load(@NonNull final QueueItem item, @NonNull final ArtCallback callback, @Nullable final Bitmap placeholder, final int width, final int height) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The thumbnail fetch starts first, and both fetches get the same callback,
                // placeholder and size.
                if (thumbFetcher != null) {
                    thumbFetcher.fetch(item, callback, placeholder, width, height);
                }
                fetcher.fetch(item, callback, placeholder, width, height);
            }
        });
    }

    public static final class ArtLoaderBuilder {

        @NonNull
        final GlideArtFetcher fetcher;
        /**
         * Set directly before build; when left null, load skips the thumbnail fetch.
         */
        @Nullable
        public GlideArtFetcher thumbFetcher;

        public ArtLoaderBuilder(@NonNull Context context, @NonNull GlideArtFetcher fetcher) {
            this.fetcher = fetcher;
        }

        @NonNull
        public final CastArtLoader build() {
            return new CastArtLoader(this);
        }
    }
}
