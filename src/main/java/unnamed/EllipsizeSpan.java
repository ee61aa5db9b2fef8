package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.LineBackgroundSpan;
import android.text.style.ReplacementSpan;

/**
 * Shortens the text it covers (one line) with an ellipsis placed as the given TruncateAt says, so
 * the line fits the width of the layout instead of wrapping. The layout width is learnt from the
 * line background pass; until it is known the text is drawn whole.
 */
public final class EllipsizeSpan extends ReplacementSpan implements LineBackgroundSpan {

    @NonNull
    private final TextUtils.TruncateAt where;
    private int layoutLeft;
    private int layoutRight;

    public EllipsizeSpan(@NonNull TextUtils.TruncateAt where) {
        this.where = where;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lineNumber) {
        layoutLeft = left;
        layoutRight = right;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        int textWidth = (int) Math.ceil(paint.measureText(text, start, end));
        int layoutWidth = layoutRight - layoutLeft;
        return layoutWidth > 0 ? Math.min(textWidth, layoutWidth) : textWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        float available = layoutRight - x;
        if (layoutRight <= layoutLeft || paint.measureText(text, start, end) <= available) {
            canvas.drawText(text, start, end, x, y, paint);
            return;
        }
        TextPaint textPaint = paint instanceof TextPaint ? (TextPaint) paint : new TextPaint(paint);
        CharSequence shortened = TextUtils.ellipsize(text.subSequence(start, end), textPaint, available, where);
        canvas.drawText(shortened, 0, shortened.length(), x, y, paint);
    }
}
