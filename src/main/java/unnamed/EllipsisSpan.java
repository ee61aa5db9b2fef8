/*
 * Draws a span's text cut down to fit the current clip width, adding an ellipsis at the start,
 * middle or end depending on the truncation mode. drawBackground copies the canvas clip rectangle
 * into the shared bounds. getSize reports that clip width as the span's width, and draw tests the
 * text against the clip's right edge. Because only drawBackground updates bounds, the width and
 * the fit test always use the last clip it recorded.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.style.LineBackgroundSpan;
import android.text.style.ReplacementSpan;

public final class EllipsisSpan extends ReplacementSpan implements LineBackgroundSpan {
    private final Rect bounds = new Rect();
    private final TextUtils.TruncateAt ellipsize;
    private float ellipsisWidth = -1;

    public EllipsisSpan(TextUtils.TruncateAt truncateAt) {
        ellipsize = truncateAt;
    }

    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The measured width is rounded up before the test, and the text must end strictly left of
        // the clip edge: a width of 99.2 becomes 100, so at x 10 it fits a right edge of 120 (110
        // < 120) and is drawn unchanged.
        if (((int) Math.ceil((double) paint.measureText(text, start, end))) + x < bounds.right) {
            canvas.drawText(text, start, end, x, (float) y, paint);
            return;
        }
        // The ellipsis is measured once, with the paint of the first draw that truncates, and the
        // cached width is reused afterwards.
        if (ellipsisWidth < 0) {
            ellipsisWidth = paint.measureText("\u2026");
        }
        float maxWidth = ((float) bounds.right) - x;
        CharSequence charSequence = null;
        int breakText;
        switch (ellipsize) {
            case START:
                // Measuring the reversed text makes breakText count characters from the end, so
                // the last breakText characters that fit beside the ellipsis are kept.
                breakText = paint.breakText(TextUtils.getReverse(text, start, end), 0, end - start, true, maxWidth - ellipsisWidth, null);
                charSequence = "\u2026" + text.subSequence(end - breakText, end).toString();
                break;
            case MIDDLE:
                // The room left after the ellipsis is split evenly between head and tail: with
                // maxWidth 100 and an ellipsis of 10, each side gets 45.
                float f = (maxWidth - ellipsisWidth) / 2.0f;
                int headLength = paint.breakText(text, start, end, true, f, null);
                breakText = paint.breakText(TextUtils.getReverse(text, start, end), 0, end - start, true, f, null);
                charSequence = text.subSequence(start, headLength + start) + "\u2026" + text.subSequence(end - breakText, end);
                break;
            case END:
                breakText = paint.breakText(text, start, end, true, maxWidth - ellipsisWidth, null);
                charSequence = text.subSequence(start, start + breakText) + "\u2026";
                break;
            default:
                // Any other mode just clips the text to maxWidth, with no ellipsis.
                charSequence = text.subSequence(start, paint.breakText(text, start, end, true, maxWidth, null) + start);
                break;
        }
        canvas.drawText(charSequence, 0, charSequence.length(), x, (float) y, paint);
    }

    public final void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int descent, CharSequence text, int start, int end, int lineNumber) {
        canvas.getClipBounds(bounds);
    }

    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // The span claims the whole recorded clip width, whatever its text measures.
        return bounds.right - bounds.left;
    }
}
