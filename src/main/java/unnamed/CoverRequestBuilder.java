package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Builds the image model of a picture of the image server (its kind and md5) for Glide. The
 * suffix (background, quality and format, e.g. "-none-100-0-0.png") and the size class are part of
 * the request; the loaded url is sized to the view by {@link CoverModelLoader}.
 */
public final class CoverRequestBuilder {
    private final int type;
    @Nullable
    private final String md5;
    /** Background, quality and format of the image, e.g. "-000000-80-0-0.jpg". */
    @Nullable
    public String suffix;
    /** Size class of the request: 0 for the default size, higher for larger images. */
    public int size;

    public CoverRequestBuilder(int type, @Nullable String md5) {
        this.type = type;
        this.md5 = md5;
    }

    /**
     * The Glide model of the picture, in the suffix's format; the size class is not used, as the
     * loaded url is sized to the view.
     */
    @NonNull
    public final Object build() {
        return new CoverImage(md5, type, suffix != null ? suffix : CoverUrls.DEFAULT_SUFFIX);
    }
}
