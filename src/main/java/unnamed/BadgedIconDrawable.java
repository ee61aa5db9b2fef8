/*
 * Text block that can show a count badge right after the first line of its text. relayout reserves
 * room for the badge, builds the text layout in the remaining width, and places the badge after
 * the measured line width, centered vertically. drawExtras draws the badge while bit 1 of flags is
 * set. setBadge toggles that bit and triggers relayout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;

public final class BadgedIconDrawable extends TextBlock {
    private final int trailingPadding;
    private final BadgeDrawable badge;
    private final int iconWidth;
    private final int iconHeight;
    private final int iconMargin;
    /**
     * Bit 1 marks the badge as shown; no other bit is used in this class.
     */
    private int flags = 0;
    private int reservedWidth;

    public BadgedIconDrawable(TextPaint textPaint, Context context) {
        this(textPaint, context, (byte) 0);
    }

    private BadgedIconDrawable(TextPaint paint, Context context, byte unused) {
        super(paint, 0);
        this.badge = new BadgeDrawable(
                ContextCompat.getColor(context, 2131558485),
                ContextCompat.getColor(context, 2131558486));
        this.trailingPadding = context.getResources().getDimensionPixelSize(2131427854);
        this.iconWidth = context.getResources().getDimensionPixelSize(2131427823);
        this.iconHeight = context.getResources().getDimensionPixelSize(2131427821);
        this.iconMargin = context.getResources().getDimensionPixelSize(2131427822);
    }

    @Override
    public final void relayout() {
        int maxWidth = this.textBounds.right - this.textBounds.left;
        // With empty text or no width the layout is not rebuilt, so the badge keeps its previous
        // bounds.
        if (!TextUtils.isEmpty(this.text) && maxWidth > 0) {
            this.reservedWidth = 0;

            if ((flags & 1) != 0) {
                reservedWidth += iconWidth + iconMargin;
            }
            // Text width excludes the badge width, its margin and the trailing padding. Example:
            // width 200, icon 24, margin 4 and padding 8 leave 164.
            buildLayout(maxWidth - reservedWidth - trailingPadding, 0);
            int left = (int) layout.getLineWidth(0);
            if ((flags & 1) != 0) {
                left += 0 + iconMargin;
                // Centers the badge on the layout height: a layout height of 24 and an icon height
                // of 16 give top 4.
                int top = (layout.getHeight() - iconHeight) / 2;
                badge.setBounds(left, top, iconWidth + left, iconHeight + top);
            }
        }
    }

    @Override
    protected final void drawExtras(@NonNull Canvas canvas) {
        if ((this.flags & 1) != 0) {
            this.badge.draw(canvas);
        }
    }

    public final void setBadge(boolean enabled, int count) {
        int old = flags;
        if (enabled) {
            flags |= 1;
        } else {
            flags &= ~1;
        }
        // Act on a bit change, or on a different count while the badge is shown.
        if (old != flags || ((flags & 1) != 0 && badge.count != count)) {
            // The count is also pushed when the badge is being hidden.
            badge.setCount(count);
            relayout();
        }
    }
}
