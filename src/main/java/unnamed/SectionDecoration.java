package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * The decoration of one row of a sectioned list, filled by {@link DecorationProvider#bindDecoration}:
 * the divider drawable, whether the row is decorated, how many columns it spans, and whether the
 * other values were set for this row at all.
 */
public final class SectionDecoration {
    @Nullable
    public Drawable drawable;
    public boolean enabled;
    public int spanSize;
    public boolean valid;
}
