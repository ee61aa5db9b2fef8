/*
 * Paints an anti-aliased white rectangle behind each line while enabled is true. The rectangle is
 * centred horizontally between left and right, as wide as the line's measured text plus padding,
 * and sits around a point offset above the baseline. Padding and offset are read once from
 * dimension resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.LineBackgroundSpan;

public final class HighlightSpan implements LineBackgroundSpan {
    private final Paint paint;
    private final Rect rect = new Rect();
    private final int paddingX;
    private final int paddingY;
    private final int offsetY;
    public boolean enabled = true;

    public HighlightSpan(Context context) {
        Resources resources = context.getResources();
        paddingX = resources.getDimensionPixelSize(R.dimen.highlight_padding_x);
        paddingY = resources.getDimensionPixelSize(R.dimen.highlight_padding_y);
        offsetY = resources.getDimensionPixelSize(R.dimen.highlight_offset_y);
        paint = new Paint();
        // -1 as an ARGB int is opaque white.
        paint.setColor(-1);
        paint.setAntiAlias(true);
    }

    public final void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        if (enabled) {
            int centerX = (int) (0.5f * ((float) (left + right)));
            // Measured with the line's own paint, not the fill paint held by this span.
            int spanHalfWidth = (int) (paint.measureText(text, start, end) * 0.5f);
            // With a centre of 200, a half width of 50 and paddingX 8, the box runs from 142 to
            // 258; vertically it is 2 × paddingY tall, centred offsetY above the baseline.
            rect.set(
                    centerX - spanHalfWidth - paddingX,
                    baseline - offsetY - paddingY,
                    centerX + spanHalfWidth + paddingX,
                    baseline - offsetY + paddingY);
            canvas.drawRect(rect, this.paint);
        }
    }
}
