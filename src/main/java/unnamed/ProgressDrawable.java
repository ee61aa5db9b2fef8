/*
 * Draws a thin two-color bar along the bottom of its bounds, split at a point computed from a
 * progress percentage. setProgress clamps the value to 0–100, and the split point is recomputed
 * both on each progress change and on each bounds change. Nothing is drawn at exactly 0 or 100.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;

/**
 * A simple, horizontal progress indicator.
 */
public final class ProgressDrawable extends Drawable {
    private final int fillColor;
    private final int emptyColor;
    private final int barHeight;
    /**
     * Horizontal pixel where the filled part ends. Example: bounds from 0 to 200 at progress 25
     * give 50.
     */
    private float fillEnd;

    @IntRange(from = 0, to = 100)
    private int progress = 0;
    private final Paint paint = new Paint();

    /**
     * Creates a new progress drawable.
     *
     * @param fillColor the progress bar fill color.
     * @param emptyColor the progress bar empty color.
     * @param barHeight the height of the progress bar.
     */
    public ProgressDrawable(@ColorInt int fillColor, @ColorInt int emptyColor, int barHeight) {
        this.fillColor = fillColor;
        this.emptyColor = emptyColor;
        this.barHeight = barHeight;
    }

    private void updateFillEnd() {
        final Rect bounds = getBounds();
        fillEnd = bounds.left + ((float) progress / 100f) * (bounds.right - bounds.left);
    }

    public final void setProgress(@IntRange(from = 0, to = 100) int progress) {
        if (progress == this.progress)
            return;

        // The equality check runs before clamping, so any out-of-range value is still clamped to 0
        // or 100.
        if (progress < 0)
            this.progress = 0;
        else if (progress > 100)
            this.progress = 100;
        else
            this.progress = progress;

        updateFillEnd();
        // A redraw is requested only on the main thread; a call from another thread updates
        // fillEnd without invalidating.
        if (Looper.myLooper() == Looper.getMainLooper())
            invalidateSelf();
    }

    @Override
    public final void setAlpha(int alpha) {
        // nop
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        // nop
    }

    @Override
    public final void draw(Canvas canvas) {
        // An empty or full bar is hidden entirely rather than drawn in a single color.
        if (progress <= 0 || progress >= 100)
            return;

        final Rect bounds = getBounds();
        if (fillEnd > bounds.left) {
            paint.setColor(fillColor);
            canvas.drawRect(bounds.left, bounds.bottom - barHeight, fillEnd, bounds.bottom, paint);
        }
        if (fillEnd < bounds.right) {
            paint.setColor(emptyColor);
            canvas.drawRect(fillEnd, bounds.bottom - barHeight, bounds.right, bounds.bottom, paint);
        }
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateFillEnd();
    }
}
