package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;

/**
 * Fetcher for covers, creates urls based on the cover type, resource id and size request.
 *
 */
@Deprecated
public final class CoverFetcher extends BaseCoverFetcher<CoverImage> {

    private final String cacheKey;

    public CoverFetcher(DataFetcher<InputStream> urlFetcher, @NonNull CoverImage model,
                 int width, int height) {
        super(urlFetcher, model, width, height);
        // The key is computed once from id, type, width, height and suffix, so each requested size
        // and format of the same cover is cached separately.
        this.cacheKey = buildKey(model.id, model.type, width, height) + model.suffix;
    }

    @Nullable
    @Override
    public final InputStream loadData(@NonNull Object model,int width, int height) {
        CoverImage model1 = (CoverImage) model;
        // Only these cover types are loaded through a built url
        switch (model1.type) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 6:
                return UrlStreams.open(CoverUrls.buildUrl(model1.type, model1.id, width, height, model1.suffix));
        }
        // Any other cover type gives null, meaning there is no stream to load.
        return null;
    }

    @Override
    public final String getId() {
        return cacheKey;
    }

}
