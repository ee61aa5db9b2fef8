package unnamed;

import android.support.annotation.NonNull;

import java.util.Vector;

/**
 * Joins text parts (strings, formatted texts) into one string, in order.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    @NonNull
    public static String concat(@NonNull Vector parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
