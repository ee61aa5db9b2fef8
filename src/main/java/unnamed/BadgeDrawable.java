/*
 * Draws a pill-shaped count badge: a rounded rectangle filled with one color, an optional stroked
 * border, and the count text centered inside. setCount turns the number into the text, and
 * onBoundsChange stores the bounds inset by the border width. draw combines both with the drawable
 * alpha at paint time, and nothing is drawn while the count is 0.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

public final class BadgeDrawable extends Drawable {
    /**
     * Package-visible; BadgedIconDrawable and PlayerIconsDrawable read it to compare against a new
     * count before calling setCount.
     */
    int count = 0;
    private final RectF bounds = new RectF();
    private final Rect textBounds = new Rect();
    private final Paint backgroundPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint textPaint = new Paint();
    private final int backgroundColor;
    private final int textColor;
    private final int borderColor;
    private final int borderWidth;
    /**
     * When true, counts above 9 show as "9+"; only the five-argument constructor sets it.
     */
    private boolean capped;
    private String text;
    /**
     * Drawable-level alpha, 0 to 255, multiplied into each color's own alpha in draw.
     */
    private int alpha = 255;

    public BadgeDrawable(@ColorInt int firstColor, @ColorInt int secondColor) {
        // Passes -1 as the border color and 0 as the width, so the hasBorder test in draw is false
        // and no border is drawn.
        this(firstColor, secondColor, -1, 0);
    }

    public BadgeDrawable(@ColorInt int firstColor, @ColorInt int secondColor, @ColorInt int thirdColor, int width, byte unused) {
        this(firstColor, secondColor, thirdColor, width);
        capped = true;
    }

    private BadgeDrawable(@ColorInt int firstColor, @ColorInt int secondColor, @ColorInt int thirdColor, int width) {
        text = "";
        capped = false;
        backgroundColor = firstColor;
        textColor = secondColor;
        borderColor = thirdColor;
        borderWidth = width;
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(0);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void setCount(int count) {
        // Counts above 99 become 99. Example: 150 becomes 99, which shows as "99", or as "9+" when
        // capped; 7 shows "7" either way. Negative values are not clamped and print as given.
        this.count = Math.min(count, 99);
        if (this.count <= 9 || !capped) {
            text = Integer.toString(this.count);
        } else {
            text = "9+";
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (count == 0) {
            return;
        }

        // A border needs both a color other than -1 and a nonzero width.
        boolean hasBorder = borderColor != -1 && borderWidth != 0;
        // Corner radius and text size both derive from bounds.height(). A height of 40 gives radius
        // 20 and text size 24 minus borderWidth.
        float halfHeight = bounds.height() * 0.5f;
        backgroundPaint.setColor(backgroundColor);
        // Example: a background alpha of 128 with a drawable alpha of 127 gives 128 * 127 / 255 =
        // 63 after integer division.
        backgroundPaint.setAlpha(Color.alpha(backgroundColor) * alpha / 255);
        canvas.drawRoundRect(bounds, halfHeight, halfHeight, backgroundPaint);
        if (hasBorder) {
            borderPaint.setColor(borderColor);
            borderPaint.setAlpha(Color.alpha(borderColor) * alpha / 255);
            canvas.drawRoundRect(bounds, halfHeight, halfHeight, borderPaint);
        }
        textPaint.setColor(textColor);
        textPaint.setAlpha(Color.alpha(textColor) * alpha / 255);
        textPaint.setTextSize((halfHeight * 1.2f) - borderWidth);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Adding half the measured text height to the vertical center moves the baseline down so
        // the glyphs sit roughly centered.
        canvas.drawText(text, bounds.centerX(), bounds.centerY() + (textBounds.height() / 2), textPaint);
    }

    @Override
    public final int getOpacity() {
        // Reports TRANSLUCENT regardless of the colors in use.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets every side by borderWidth so the stroke stays inside the given rect. Example:
        // bounds 0,0,40,20 with a width of 2 become 2,2,38,18.
        this.bounds.left = bounds.left + borderWidth;
        this.bounds.right = bounds.right - borderWidth;
        this.bounds.top = bounds.top + borderWidth;
        this.bounds.bottom = bounds.bottom - borderWidth;
    }

    @Override
    public final void setAlpha(int alpha) {
        // draw sets each paint's alpha again from its color's alpha scaled by this value, so the
        // alphas set here are replaced on the next draw.
        this.alpha = alpha;
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
    }
}
