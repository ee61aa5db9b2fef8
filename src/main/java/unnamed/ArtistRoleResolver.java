package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Null-safe reading of the boxed numbers that models and cursors hand out, and the label key of
 * an artist's role on an album (ROLE_ID).
 */
public final class ArtistRoleResolver {

    private ArtistRoleResolver() {
    }

    /** The value, or defaultValue when it is null. */
    public static int valueOrDefault(@Nullable Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    /** The value, or defaultValue when it is null. */
    public static int parseInt(@Nullable Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    /** The status, or defaultValue when it is null. */
    public static int resolveStatus(@Nullable Integer status, int defaultValue) {
        return status != null ? status : defaultValue;
    }

    /** The value, or 0 when it is null. */
    public static long parseLong(@Nullable Long value) {
        return value != null ? value : 0L;
    }

    /** The value, or 0 when it is null. */
    public static long toLong(@Nullable Long value) {
        return value != null ? value : 0L;
    }

    /**
     * The translation key naming a contributor's role: "0" (or none) is the main artist, "5" a
     * featured artist; any other role is a contributor.
     */
    @NonNull
    public static String getRoleLabel(@Nullable String role) {
        if (role == null || "0".equals(role)) {
            return "title.artist.main";
        } else if ("5".equals(role)) {
            return "title.artist.featured";
        }
        return "title.artist.contributor";
    }
}
