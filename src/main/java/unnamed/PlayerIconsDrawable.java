/*
 * Text block that decorates its text with player icons and a count badge, each toggled by one bit
 * of flags. The setters change bits and call relayout when the set changes. relayout sums the
 * widths of the enabled parts, builds the text layout in the remaining width, and positions each
 * enabled drawable against that layout. drawExtras then draws every part whose bit is set, and
 * setMode picks one of the prev, next or more icons.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;

public final class PlayerIconsDrawable extends TextBlock {
    private final Drawable leadingIcon;
    private final Drawable repeatIcon;
    private final Drawable shuffleIcon;
    private final Drawable prevIcon;
    private final Drawable nextIcon;
    private final Drawable moreIcon;
    /**
     * Width counted per enabled icon in relayout, also passed to positionDrawable.
     */
    private final int iconPadding;
    private final BadgeDrawable countBadge;
    private final int badgeMargin;
    private final int badgeWidth;
    private final int badgeHeight;
    // Visible parts: 1 leading, 2 repeat, 4 prev, 8 next, 16 more, 0x20 shuffle, 0x40 badge.
    private int flags = 0;
    /**
     * Sum over every enabled part, the leading icon included; the badge counts its width plus its
     * margin.
     */
    private int reservedWidth;

    public PlayerIconsDrawable(TextPaint paint, Context context) {
        this(paint, context, 0);
    }

    public PlayerIconsDrawable(TextPaint paint, Context context, int gravity) {
        super(paint, gravity);
        leadingIcon = ContextCompat.getDrawable(context, 2130838208);
        repeatIcon = ContextCompat.getDrawable(context, 2130838478);
        shuffleIcon = ContextCompat.getDrawable(context, 2130838479);
        prevIcon = ContextCompat.getDrawable(context, 2130838463);
        nextIcon = ContextCompat.getDrawable(context, 2130838464);
        moreIcon = ContextCompat.getDrawable(context, 2130838462);
        countBadge = new BadgeDrawable(
                ContextCompat.getColor(context, 2131558485),
                ContextCompat.getColor(context, 2131558486));
        iconPadding = context.getResources().getDimensionPixelSize(2131427974);
        badgeMargin = context.getResources().getDimensionPixelSize(2131427975);
        badgeWidth = context.getResources().getDimensionPixelSize(2131427823);
        badgeHeight = context.getResources().getDimensionPixelSize(2131427821);
    }

    @Override
    public final void relayout() {
        int maxWidth = textBounds.right - textBounds.left;
        // With empty text or no width nothing is recomputed, and every drawable keeps its last
        // bounds.
        if (!TextUtils.isEmpty(text) && maxWidth > 0) {
            reservedWidth = 0;
            if ((flags & 1) != 0) {
                reservedWidth += iconPadding;
            }
            if ((flags & 2) != 0) {
                reservedWidth += iconPadding;
            }
            if ((flags & 0x20) != 0) {
                reservedWidth += iconPadding;
            }
            if ((flags & 4) != 0) {
                reservedWidth += iconPadding;
            }
            if ((flags & 8) != 0) {
                reservedWidth += iconPadding;
            }
            if ((flags & 16) != 0) {
                reservedWidth += iconPadding;
            }
            if ((flags & 0x40) != 0) {
                reservedWidth += badgeWidth + badgeMargin;
            }
            // Same sum as reservedWidth but without the leading icon. It is passed to buildLayout
            // and offsets the leading icon, which is placed after the text instead.
            int padding = 0;
            if ((flags & 2) != 0) {
                padding += iconPadding;
            }
            if ((flags & 0x20) != 0) {
                padding += iconPadding;
            }
            if ((flags & 4) != 0) {
                padding += iconPadding;
            }
            if ((flags & 8) != 0) {
                padding += iconPadding;
            }
            if ((flags & 16) != 0) {
                padding += iconPadding;
            }
            if ((flags & 0x40) != 0) {
                padding += badgeWidth + badgeMargin;
            }
            // Example: iconPadding 10, badgeWidth 20, badgeMargin 4 and flags 0x43 (leading,
            // repeat, badge) give reservedWidth 10 + 10 + 24 = 44 and padding 34, so the text gets
            // maxWidth - 48.
            buildLayout(maxWidth - reservedWidth - badgeMargin, padding);
            if ((flags & 2) != 0) {
                positionDrawable(repeatIcon, layout, iconPadding, 0);
            }
            if ((flags & 0x20) != 0) {
                positionDrawable(shuffleIcon, layout, iconPadding, 0);
            }
            if ((flags & 4) != 0) {
                positionDrawable(prevIcon, layout, iconPadding, 0);
            }
            if ((flags & 8) != 0) {
                positionDrawable(nextIcon, layout, iconPadding, 0);
            }
            if ((flags & 16) != 0) {
                positionDrawable(moreIcon, layout, iconPadding, 0);
            }
            if ((flags & 0x40) != 0) {
                int top = (layout.getHeight() - badgeHeight) / 2;
                // The badge starts at x 0 and is centered on the layout height.
                countBadge.setBounds(0, top, badgeWidth, badgeHeight + top);
            }
            int lineWidth = (int) layout.getLineWidth(0);
            int margin = badgeMargin;
            if ((flags & 1) != 0) {
                // The leading icon goes after the text, at padding plus the first line's width
                // plus badgeMargin. With the numbers above and a line width of 100, that offset is
                // 34 + 100 + 4 = 138.
                positionDrawable(leadingIcon, layout, iconPadding, padding + (lineWidth + margin));
            }
        }
    }

    public final void setMode(int mode) {
        int oldFlags = flags;
        // Assigns flags outright, so the chosen icon replaces every other bit, including leading,
        // repeat, shuffle and badge. Modes other than 0, 1 and 2 leave flags unchanged and skip
        // relayout.
        switch (mode) {
            case 0:
                flags = 4;
                break;
            case 1:
                flags = 8;
                break;
            case 2:
                flags = 16;
                break;
        }
        if (oldFlags != flags) {
            relayout();
        }
    }

    @Override
    protected final void drawExtras(@NonNull Canvas canvas) {
        if ((flags & 2) != 0) {
            repeatIcon.draw(canvas);
        }
        if ((flags & 0x20) != 0) {
            shuffleIcon.draw(canvas);
        }
        if ((flags & 1) != 0) {
            leadingIcon.draw(canvas);
        }
        if ((flags & 4) != 0) {
            prevIcon.draw(canvas);
        }
        if ((flags & 8) != 0) {
            nextIcon.draw(canvas);
        }
        if ((flags & 16) != 0) {
            moreIcon.draw(canvas);
        }
        if ((flags & 0x40) != 0) {
            countBadge.draw(canvas);
        }
    }

    /**
     * Pushes the count and relays out only when the badge bit changes, or when the badge holds a
     * count that differs from the new one.
     */
    public final void setBadge(boolean enabled, int count) {
        int oldFlags = flags;
        if (enabled) {
            flags |= 0x40;
        } else {
            flags &= ~0x40;
        }

        // Example: setBadge(false, 3) on a hidden badge holding 0 still calls setCount(3) and
        // relayout.
        if (oldFlags != flags || countBadge.count != count) {
            countBadge.setCount(count);
            relayout();
        }
    }

    /**
     * Changes only the bit and does not call relayout; it returns true only when the bit actually
     * changed.
     */
    public final boolean setLeadingIconEnabled(boolean enabled) {
        int oldFlags = flags;
        if (enabled) {
            flags |= 1;
        } else {
            flags &= ~1;
        }
        if (oldFlags != flags) {
            return true;
        }
        return false;
    }

    public final void setRepeatIconEnabled(boolean enabled) {
        int oldFlags = flags;
        if (enabled) {
            flags |= 2;
        } else {
            flags &= ~2;
        }
        if (oldFlags != flags) {
            relayout();
        }
    }

    public final void setShuffleIconEnabled(boolean enabled) {
        int oldFlags = flags;
        if (enabled) {
            flags |= 0x20;
        } else {
            flags &= ~0x20;
        }
        if (oldFlags != flags) {
            relayout();
        }
    }
}
