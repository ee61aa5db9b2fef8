package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * The shape a {@link CoverTransformation} gives a cover: {@link #DEFAULT} keeps the rectangle
 * (with the transformation's corner radius), {@link Round} cuts a circle.
 */
public abstract class CropStrategy {

    /** Rectangle with the corner radius of the transformation (none when the radius is not positive). */
    public static final CropStrategy DEFAULT = new CropStrategy() {
        @Override
        final void draw(@NonNull Canvas canvas, @NonNull RectF bounds, float radius, @NonNull Paint paint) {
            if (radius > 0) {
                canvas.drawRoundRect(bounds, radius, radius, paint);
            } else {
                canvas.drawRect(bounds, paint);
            }
        }
    };

    /**
     * Draws the shape over the given bounds with the given paint (the cover shader, or the stroke).
     */
    abstract void draw(@NonNull Canvas canvas, @NonNull RectF bounds, float radius, @NonNull Paint paint);

    /** A circle inscribed in the bounds; the radius of the transformation is not used. */
    public static final class Round extends CropStrategy {
        @Override
        final void draw(@NonNull Canvas canvas, @NonNull RectF bounds, float radius, @NonNull Paint paint) {
            final float r = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), r, paint);
        }
    }
}
