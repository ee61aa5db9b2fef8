package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Registers {@link CoverModelLoader} with Glide, so that {@link CoverImage} models can be loaded.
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
        });
    }
}
