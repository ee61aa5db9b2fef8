package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * A block of text which can be drawn onto a canvas with an optional icon.
 */
public class TextBlock {
    Layout layout;
    public CharSequence text;
    public final Rect textBounds = new Rect();
    private final TextPaint paint;
    private final int gravity;
    /**
     * Kept so later boring text can reuse this instance through replaceOrMake.
     */
    private BoringLayout boringLayout;
    /**
     * Starts as the paint's own color, so setting that same color reports no change.
     */
    private int color;
    private float offsetX;
    private float offsetY;

    /**
     * Constructor
     * @param paint the paint to draw the text with
     */
    public TextBlock(TextPaint paint) {
        this(paint, 0);
    }

    /**
     * Creates a new {@code TextBlock} with a paint for drawing the text and a gravity for positioning
     * the text within the TextBlock's bounds.
     * @param paint the paint to be used to draw the TextBlock's text
     * @param gravity the gravity used to position the text within its bounds (0 centers vertically,
     *                1 aligns to the bottom, 2 aligns to the top)
     */
    public TextBlock(TextPaint paint, int gravity) {
        this.paint = paint;
        this.color = paint.getColor();
        this.gravity = gravity;
    }

    /**
     * Bounds are relative to the layout's origin, so the icon must be drawn after the canvas is
     * translated to the text.
     */
    protected static void positionDrawable(Drawable drawable, Layout layout, int iconWidth, int textWidth) {
        // calculate drawable position relative to the drawn text
        final int offset = textWidth > 0 ? (iconWidth - drawable.getIntrinsicWidth()) / 2 + textWidth : 0;

        final int boundsWidth = drawable.getIntrinsicWidth();

        final int linePos = layout.getLineBaseline(0) + layout.getLineDescent(0);
        final int drawableHeight = drawable.getIntrinsicHeight();

        final int iconTop;
        final int iconBottom;

        // an icon taller than the first line is centered within the whole layout,
        // otherwise it is centered within the first line
        final int lineHeight = layout.getLineDescent(0) - layout.getLineAscent(0);
        final int verticalPadding = (lineHeight - drawableHeight) / 2;

        if (lineHeight < drawableHeight) {
            iconTop = (layout.getHeight() - drawableHeight) / 2;
            iconBottom = (layout.getHeight() + drawableHeight) / 2;
        } else {
            // The icon bottom sits verticalPadding above the first line's descent line.
            iconBottom = linePos - verticalPadding;
            iconTop = iconBottom - drawableHeight;
        }

        drawable.setBounds(offset, iconTop, offset + boundsWidth, iconBottom);
    }

    /**
     * Called by subclasses to notify this TextBlock that its layout may need to be changed; perhaps the TextBlock's
     * textBounds has changed.
     */
    public void relayout() {
        final int textWidth = textBounds.right - textBounds.left;
        // With empty text or no width the previous layout is kept.
        if (TextUtils.isEmpty(text) || textWidth <= 0) return;
        buildLayout(textWidth, 0);
    }

    /**
     * Creates a layout oriented to the text's bounds
     *
     * @param textWidth the width available for text drawing
     */
    protected final void buildLayout(int textWidth, int iconPadding) {
        final BoringLayout.Metrics boring = BoringLayout.isBoring(text, paint);
        if (boring != null) {
            if (boringLayout != null) {
                layout = boringLayout.replaceOrMake(text, paint, textWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1f, 0f, boring, true,
                        TextUtils.TruncateAt.END, textWidth);
            } else {
                layout = BoringLayout.make(text, paint, textWidth,
                        Layout.Alignment.ALIGN_NORMAL, 1f, 0f, boring, true,
                        TextUtils.TruncateAt.END, textWidth);

            }
            // Either branch leaves a BoringLayout here, so the cast holds.
            boringLayout = (BoringLayout) layout;
        } else {
            // Assumes text is non-null, since text.length() is called on it.
            layout = StaticLayoutFactory.createStaticLayout(text, text.length(), paint, textWidth,
                        Layout.Alignment.ALIGN_NORMAL, TextUtils.TruncateAt.END, textWidth);
        }

        switch (gravity) {
            case 0: // centered vertically
                // Integer division; a layout taller than the bounds starts above their top.
                // Example: 50 px bounds from top 10 and a 31 px layout give 19.
                offsetY = textBounds.top + (textBounds.bottom - textBounds.top - layout.getHeight()) / 2;
                break;
            case 1: // bottom
                offsetY = textBounds.bottom - layout.getHeight();
                break;
            case 2: // top
                offsetY = textBounds.top;
                // Any other gravity value leaves offsetY unchanged from the previous build.
                break;
        }

        this.offsetX = iconPadding;
    }

    /**
     * Allow subclasses to draw over the text before it's restored.
     * @param canvas The {@code Canvas} that the TextBlock's layout is drawn onto.
     */
    protected void drawExtras(@NonNull Canvas canvas) {
    }

    /**
     * Allows subclasses to call {@link #buildLayout(int, int)} with a specific width.
     * @param width the width that the TextBlock's text should be restricted to.
     */
    protected final void relayoutWithWidth(int width) {
        buildLayout(width, 0);
    }

    /**
     * Draw this TextBlock's layout
     *
     * @param canvas The Canvas to draw the TextBlock's text onto.
     */
    public final void drawText(@NonNull Canvas canvas) {
        if (TextUtils.isEmpty(text) || layout == null)
            return;
        final int count = canvas.save();

        // The clip also applies to drawExtras, so an icon past textBounds is cut off.
        canvas.clipRect(textBounds);
        canvas.translate(textBounds.left + offsetX, offsetY);
        layout.draw(canvas);
        // Undoes only the horizontal icon padding. Extras therefore draw with x = 0 at
        // textBounds.left and y at the text's vertical offset.
        canvas.translate(-offsetX, 0);

        drawExtras(canvas);
        canvas.restoreToCount(count);
    }

    /**
     * Sets the TextBlock's paint color
     * @param color the new color of the TextBlock's paint
     * @return true if the TextBlock's text color will change
     */
    public final boolean setTextColor(int color) {
        if (color == this.color)
            return false;

        this.color = color;
        paint.setColor(this.color);
        // True tells the caller a redraw is needed; false lets it skip invalidation.
        return true;
    }
}
