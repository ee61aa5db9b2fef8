/*
 * A Drawable that strokes a circle centred in its bounds. Its intrinsic width and height are both
 * the diameter. Bounds smaller than that shrink the circle to fit. The stroke lies inside the
 * available size, so the ring's outer edge never passes the smaller of the diameter and the
 * bounds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A ring of a given diameter and stroke width, drawn in one colour and centred in its bounds
 * (e.g. around a radio cover).
 */
public final class CircleRing extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int diameter;
    private final int strokeWidth;

    private CircleRing(int diameter, int strokeWidth, @ColorInt int color, @NonNull RingStyle style) {
        this.diameter = diameter;
        this.strokeWidth = strokeWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    @NonNull
    public static CircleRing create(@NonNull Context context, int diameter, int strokeWidth, @ColorInt int color,
                                    @NonNull RingStyle style) {
        return new CircleRing(diameter, strokeWidth, color, style);
    }

    @Override
    public int getIntrinsicWidth() {
        return diameter;
    }

    @Override
    public int getIntrinsicHeight() {
        return diameter;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The radius runs to the stroke's centre line, so half the stroke lies on each side of it.
        // For example, with diameter 48, bounds 100x40 and stroke 4, the minimum is 40 and the
        // radius is (40-4)/2 = 18. The outer edge is then 18+2 = 20 from the centre, exactly half
        // of 40.
        final float radius = (Math.min(diameter, Math.min(getBounds().width(), getBounds().height())) - strokeWidth) / 2f;
        // A stroke as wide as the available size, or wider, leaves no radius, so nothing is drawn.
        if (radius <= 0f) {
            return;
        }
        final float cx = getBounds().exactCenterX();
        final float cy = getBounds().exactCenterY();
        // The shared oval is reset on every draw instead of allocating a new rectangle.
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, since the anti-aliased edge and the empty centre leave
        // pixels that are not fully opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
