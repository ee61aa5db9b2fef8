package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Builds the urls of images on the image host, sized to the views that show them
 * (see {@link CoverUrls}).
 */
public final class ImageUrlBuilder {
    private static final ImageUrlBuilder INSTANCE = new ImageUrlBuilder();

    private ImageUrlBuilder() {
    }

    @NonNull
    public static ImageUrlBuilder getInstance() {
        return INSTANCE;
    }

    /** Url of the image {@code md5} of kind {@code type} at width x height, as a jpeg. */
    @Nullable
    public final String buildUrl(@Nullable String md5, int type, int width, int height) {
        return CoverUrls.buildUrl(type, md5, width, height);
    }

    /**
     * Url of {@code picture} at width x height times {@code scale}, with the given suffix
     * (background, quality, format).
     */
    @Nullable
    public final String buildUrl(@NonNull String suffix, int scale, @NonNull Picture picture, int width, int height) {
        return CoverUrls.buildUrl(picture.type, picture.md5, width * scale, height * scale, suffix);
    }

    /**
     * Like {@link #buildUrl(String, int, Picture, int, int)} for an item giving its image by name
     * and type code; a name that is already a full url is returned as it is.
     */
    @Nullable
    public final String resolveImageUrl(@NonNull String suffix, int scale, @NonNull ItemInfo item, int width, int height) {
        String name = item.getDisplayName();
        if (name != null && (name.startsWith("http://") || name.startsWith("https://"))) {
            return name;
        }
        return CoverUrls.buildUrl(item.getTypeCode(), name, width * scale, height * scale, suffix);
    }
}
