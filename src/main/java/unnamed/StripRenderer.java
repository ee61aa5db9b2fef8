/*
 * Draws bitmaps side by side as a horizontal strip of squares with dividers between them, onto a
 * shared canvas, as a Runnable. Before run, callers fill in bitmaps, stepWidth and canvas and set
 * callback. run draws through StripDrawer, then passes the result field to the callback. It
 * reports the result as rendered, or as cancelled if the thread was interrupted; an exception is
 * reported as failed.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;

import java.util.concurrent.Callable;

public class StripRenderer implements Runnable {
    private Paint paint;
    private GradientDrawable divider;
    private int dividerWidth = 0;
    private static int instanceCount = 0;

    public StripRenderer(Resources resources) {
        // Each instance gets a tag ending in a running counter, so the second instance ends in /1.
        // The static tag field keeps the tag of the latest instance.
        tag = StripRenderer.class.getCanonicalName() + "/" + instanceCount;
        instanceCount = instanceCount + 1;
        this.renderer = new StripDrawer();
        this.canvas = new Canvas();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.divider = (GradientDrawable) resources.getDrawable(2130837880);
        float density = resources.getDisplayMetrics().density;
        // The divider is 8 dp wide in pixels; at density 2.0 it is 16 px.
        this.dividerWidth = (int) (density * 8.000000f);
    }

    public static String tag = StripRenderer.class.getCanonicalName();
    public int width;
    public int height;
    public int stepWidth;
    public SparseArray<Bitmap> bitmaps = new SparseArray();
    private StripDrawer renderer;
    public Bitmap result;
    public Canvas canvas;

    final class StripDrawer implements Callable {
        @Override
        public java.lang.Object call() {
            return drawStrip();
        }

        private StripDrawer() {
        }

        /**
         * Draws the bitmaps side by side onto the canvas, with a divider in front of each one after the first.
         */
        public final Bitmap drawStrip() {
            int count = StripRenderer.this.bitmaps.size();
            RectF rect = new RectF();
            int i = 0;
            while (i < count) {
                // Bitmap i starts at i times stepWidth, so tiles overlap when stepWidth is smaller
                // than the side of a square.
                float left = StripRenderer.this.stepWidth * i;
                // Each bitmap is scaled into a square sized by the smaller canvas side; a 600x200
                // canvas gives 200 px squares.
                float side = Math.min(StripRenderer.this.canvas.getWidth(), StripRenderer.this.canvas.getHeight());
                rect.set(left, 0.0f, left + side, side);
                // SparseArray.get looks up by key, so bitmaps must sit under keys 0 to count-1. A
                // null source rect draws the whole bitmap.
                StripRenderer.this.canvas.drawBitmap(StripRenderer.this.bitmaps.get(i), null, rect, StripRenderer.this.paint);
                if (i > 0) {
                    // The divider ends at the left edge of the tile and is drawn over the previous
                    // tile. Example: stepWidth 200 with a 16 px divider, at i 1, spans 184 to 200.
                    int dividerLeft = StripRenderer.this.stepWidth * i - StripRenderer.this.dividerWidth;
                    StripRenderer.this.divider.setBounds(dividerLeft, 0, StripRenderer.this.dividerWidth + dividerLeft, StripRenderer.this.canvas.getHeight());
                    StripRenderer.this.divider.draw(StripRenderer.this.canvas);
                }
                i++;
            }
            return StripRenderer.this.result;
        }
    }

    public interface RenderCallback {
        void onCancelled();

        void onRendered(Bitmap bitmap);

        void onFailed(Exception ex);
    }

    public RenderCallback callback;

    @Override
    public void run() {
        try {
            Bitmap drawStrip = this.renderer.drawStrip();
            // Thread.interrupted also clears the interrupt flag of the thread. An interrupted
            // render is reported as cancelled, not rendered.
            if (Thread.interrupted() && this.callback != null) {
                this.callback.onCancelled();
            } else if (this.callback != null) {
                this.callback.onRendered(drawStrip);
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onFailed(e);
            }
        }

    }
}
