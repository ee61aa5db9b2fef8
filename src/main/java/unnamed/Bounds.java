/*
 * Immutable width and height pair. Padding and insets are always null, because the only
 * constructor sets them that way and every field is final.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.Nullable;

public final class Bounds {
    public final int width;
    public final int height;
    public final @Nullable
    Rect padding;
    public final @Nullable
    Rect insets;

    public Bounds(final int width, final int height) {
        this.width = width;
        this.height = height;
        padding = null;
        insets = null;
    }
}
