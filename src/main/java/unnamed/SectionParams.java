package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * How the rows of a section are laid out: the spacing between them and its unit, the divider
 * drawable, an offset, and whether a row spans the whole width. Decorators write into it
 * ({@link ItemDecorator}).
 */
public final class SectionParams {

    public int spacing;
    public int unit;
    public boolean flag;
    @Nullable public Drawable drawable;
    public int offset;
    public final boolean fullSpan;

    private SectionParams(boolean fullSpan) {
        this.fullSpan = fullSpan;
        this.spacing = 1;
    }

    public static final class Builder {
        public boolean fullSpan;

        public final SectionParams build() {
            return new SectionParams(fullSpan);
        }
    }
}
