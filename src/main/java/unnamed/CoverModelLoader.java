package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * {@link com.bumptech.glide.load.model.ModelLoader} for images, uses the module
 * {@link CoverUrls}
 * to build urls, in the model's format. Also Load the data as an {@link java.io.InputStream}
 *
 */
@Deprecated
public final class CoverModelLoader extends BaseCoverModelLoader<CoverImage> {
    public CoverModelLoader(Context context) {
        super(context);
    }

    @Override
    public final BaseCoverFetcher createLoader(DataFetcher urlFetcher, @NonNull Object model, int width, int height) {
        // The model must be a CoverImage, or the cast throws.
        return new CoverFetcher(urlFetcher, (CoverImage) model, width, height);
    }

    @Nullable
    @Override
    protected final String buildCacheKey(@NonNull Object model, int width, int height) {
        CoverImage coverImage = (CoverImage) model;
        return CoverUrls.buildUrl(coverImage.type, coverImage.id, width, height, coverImage.suffix);
    }

}
