package unnamed;

import android.support.annotation.IdRes;

/**
 * The layout of a search result.
 */
public enum ResultLayout {
    /**
     * Items displayed in a list.
     */
    LIST(true, false, 2131755258),

    /**
     * Mosaic items get both a border and a shadow.
     */
    MOSAIC(true, true, 2131755259),

    /**
     * Items have no wrapping.
     */
    NONE(false, false, 0);

    /**
     * Fixed per constant. NONE uses 0 for titleRes, which is never a valid resource id.
     */
    final boolean hasBorder;
    final boolean hasShadow;
    @IdRes final int titleRes;

    ResultLayout(final boolean hasBorder, final boolean hasShadow, @IdRes final int titleRes) {
        this.hasBorder = hasBorder;
        this.hasShadow = hasShadow;
        this.titleRes = titleRes;
    }
}
