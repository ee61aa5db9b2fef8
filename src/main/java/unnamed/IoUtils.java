/*
 * Closes resources while ignoring IOException, accepting null, a single Closeable, or Object
 * arrays nested to any depth.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {

    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Dispatches on runtime type, so nested Object arrays are closed recursively; objects that are
     * neither Closeable nor arrays are ignored.
     */
    public static void closeQuietly(@Nullable Object o) {
        if (o == null) {
            return;
        }
        if (o instanceof Closeable) {
            closeQuietly((Closeable) o);
        } else if (o instanceof Object[]) {
            closeQuietly((Object[]) o);
        }
    }

    public static void closeQuietly(@Nullable Object... inputs) {
        if (ArrayUtils.isEmpty(inputs)) {
            return;
        }

        for (Object input : inputs) {
            closeQuietly(input);
        }
    }
}
