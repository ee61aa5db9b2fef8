package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Registers {@link CoverModelLoader} with Glide, so that {@link CoverImage} models (and albums, as
 * their cover) can be loaded.
 * Glide finds it through the manifest's meta-data entry (value "GlideModule").
 */
public final class CoverGlideModule implements GlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Glide's defaults are kept.
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
        glide.register(CoverImage.class, InputStream.class, new ModelLoaderFactory<CoverImage, InputStream>() {
            @Override
            public ModelLoader<CoverImage, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new CoverModelLoader(context);
            }

            @Override
            public void teardown() {
                // the loaders hold nothing to release
            }
        });        // An album is loaded as its cover image, as the feed's cards load it (md5, kind 0).
        glide.register(OfflineAlbumEntry.class, InputStream.class, new ModelLoaderFactory<OfflineAlbumEntry, InputStream>() {
            @Override
            public ModelLoader<OfflineAlbumEntry, InputStream> build(Context context, GenericLoaderFactory factories) {
                final CoverModelLoader covers = new CoverModelLoader(context);
                return new StreamModelLoader<OfflineAlbumEntry>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(OfflineAlbumEntry album, int width, int height) {
                        return covers.getResourceFetcher(new CoverImage(album.getCoverMd5(), 0), width, height);
                    }
                };
            }

            @Override
            public void teardown() {
                // the loaders hold nothing to release
            }
        });
        // The content pages' headers and rows load a track (its album cover), an artist, a user and a
        // show as their picture.
        registerPicture(glide, OfflineTrack.class, track -> new CoverImage(track.getCoverMd5(), 0));
        registerPicture(glide, ArtistData.class, artist -> new CoverImage(artist.getPictureUrl(), 1));
        registerPicture(glide, UserProfileModel.class, user -> new CoverImage(user.getPhotoUrl(), 2));
        registerPicture(glide, Show.class, show -> new CoverImage(show.getDisplayName(), 3));
        // The artist page's playlist cards load a playlist (its picture of its cover type), the mix
        // page's header a mix (its image, kept as its subtitle, a misc image).
        registerPicture(glide, PlaylistViewModel.class, playlist -> new CoverImage(playlist.getCoverMd5Value(), playlist.getCoverType()));
        registerPicture(glide, RadioMix.class, mix -> new CoverImage(mix.subtitle, 5));
    }

    /** Registers the models of the given class as the cover image {@code picture} gives. */
    private static <T> void registerPicture(Glide glide, Class<T> type, final io.reactivex.functions.Function<T, CoverImage> picture) {
        glide.register(type, InputStream.class, new ModelLoaderFactory<T, InputStream>() {
            @Override
            public ModelLoader<T, InputStream> build(Context context, GenericLoaderFactory factories) {
                final CoverModelLoader covers = new CoverModelLoader(context);
                return new StreamModelLoader<T>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(T model, int width, int height) {
                        try {
                            return covers.getResourceFetcher(picture.apply(model), width, height);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                };
            }

            @Override
            public void teardown() {
                // the loaders hold nothing to release
            }
        });
    }
}
