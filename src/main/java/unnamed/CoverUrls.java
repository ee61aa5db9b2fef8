package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Builds sized image urls on the image host of the current environment ({@link HostConfig}).
 */
public final class CoverUrls {
    /** Path names of the image kinds, by type code. */
    private static final String[] TYPE_NAMES = {"cover", "artist", "user", "talk", "playlist", "misc"};
    static final String DEFAULT_SUFFIX = "-000000-80-0-0.jpg";

    private CoverUrls() {
    }

    /** Url of the image {@code md5} of kind {@code type} at width x height, as a jpeg. */
    @Nullable
    public static String buildUrl(int type, @Nullable String md5, int width, int height) {
        return buildUrl(type, md5, width, height, DEFAULT_SUFFIX);
    }

    /**
     * Url of the image {@code md5} of kind {@code type} at width x height; the suffix gives the
     * background, quality and format (e.g. "-none-100-0-0.png"). Null when there is no md5.
     */
    @Nullable
    public static String buildUrl(int type, @Nullable String md5, int width, int height, @NonNull String suffix) {
        if (md5 == null || md5.length() == 0) {
            return null;
        }
        return AppServices.getApiClient().getImagesUrl() + typeName(type) + '/' + md5 + '/'
                + width + 'x' + height + suffix;
    }

    @NonNull
    static String typeName(int type) {
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : Integer.toString(type);
    }
}
