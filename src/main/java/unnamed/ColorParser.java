package unnamed;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Reads a colour sent by the server ("#RRGGBB" or "#AARRGGBB"). 0 means "no colour" to the views
 * that use it, so a missing or unreadable value gives 0.
 */
public final class ColorParser {

    private ColorParser() {
    }

    @ColorInt
    public static int parse(@Nullable String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
