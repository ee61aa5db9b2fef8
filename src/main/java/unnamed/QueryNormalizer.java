package unnamed;

import android.support.annotation.Nullable;

/**
 * Cleans a typed search text: no leading or trailing blanks, and each run of blanks inside it
 * becomes one space ("  the   cure " gives "the cure").
 */
public final class QueryNormalizer {

    private QueryNormalizer() {
    }

    @Nullable
    public static String normalize(@Nullable String text) {
        if (text == null) {
            return null;
        }
        return text.trim().replaceAll("\\s+", " ");
    }
}
