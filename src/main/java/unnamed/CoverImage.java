package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Glide model for an image on the image server: the image's md5 and its kind (0 cover, 1 artist,
 * 2 user, 3 talk, 4 playlist, 5 misc, ...). Loaded through {@link CoverModelLoader}, which turns it
 * into a sized url with {@link CoverUrls}.
 */
public final class CoverImage {
    @Nullable
    public final String id;
    public final int type;
    /** Background, quality and format of the image, e.g. "-none-100-0-0.png"; a jpeg by default. */
    @NonNull
    public final String suffix;

    public CoverImage(@Nullable String id, int type) {
        this(id, type, CoverUrls.DEFAULT_SUFFIX);
    }

    public CoverImage(@Nullable String id, int type, @NonNull String suffix) {
        this.id = id;
        this.type = type;
        this.suffix = suffix;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CoverImage)) {
            return false;
        }
        CoverImage other = (CoverImage) o;
        return type == other.type && (id == null ? other.id == null : id.equals(other.id)) && suffix.equals(other.suffix);
    }

    @Override
    public final int hashCode() {
        return 31 * (31 * (id == null ? 0 : id.hashCode()) + type) + suffix.hashCode();
    }

    @NonNull
    @Override
    public final String toString() {
        return "CoverImage{" + type + ", " + id + "}";
    }
}
