/*
 * A two-layer drawable that fades from layer 0 to layer 1 over a set time. A caller puts the new
 * image in layer 1, fills in fromAlpha, toAlpha and durationMs, then sets state to 0. The next
 * draw records the start time and moves to state 1. Each draw after that works out the alpha from
 * the elapsed time and asks to be drawn again. When the fade completes, reset copies layer 1 into
 * layer 0, and from then on only layer 1 is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;

public final class CrossfadeDrawable extends LayerDrawable {
    public CrossfadeDrawable() {
        // Both layers start as black colour drawables, so drawing before any image arrives shows
        // black.
        super(new Drawable[]{new ColorDrawable(Color.BLACK), new ColorDrawable(Color.BLACK)});
        // Ids 0 and 1 let callers replace a layer by id through setDrawableByLayerId.
        setId(0, 0);
        setId(1, 1);
    }

    private static void drawWithAlpha(@NonNull Canvas canvas, @NonNull Drawable drawable, int alpha) {
        // A recycled bitmap cannot be drawn, so such a layer is skipped.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().isRecycled()) {
            return;
        }
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        // Full opacity is restored so that a drawable shared by both layers is not left faded for
        // the next draw.
        if (alpha != 255) {
            drawable.setAlpha(255);
        }
    }

    /** target alpha */
    public int toAlpha;
    /** alpha at which to start */
    public int fromAlpha;
    /** current alpha */
    public int currentAlpha;

    public int durationMs;
    /** animation start time */
    private long startTime;
    /**
     * Value 2 matches neither constant, so draw treats it as idle and shows only layer 1.
     */
    public int state = 2;

    private static final int STATE_START_TRANSITION = 0;
    private static final int STATE_RUNNING = 1;

    public void reset() {
        this.state = 2;
        // Layer 1 also becomes the base layer, so the next fade starts from the image shown now.
        this.setDrawableByLayerId(this.getId(0), this.getDrawable(1));
    }

    @Override
    public void draw(Canvas canvas) {
        boolean done = true;
        switch (this.state) {
            case STATE_START_TRANSITION:
                this.startTime = SystemClock.uptimeMillis();
                this.state = 1;
                done = false;
                break;
            case STATE_RUNNING:
                if (this.startTime >= 0L) {
                    // Example: with durationMs 300 and 150 ms elapsed, normalized is 0.5, so a
                    // fade from 0 to 255 gives alpha 127.
                    float normalized = (float) (SystemClock.uptimeMillis() - this.startTime) / (float) this.durationMs;
                    boolean completed = normalized >= 1.0F;
                    if (completed) {
                        this.reset();
                    }

                    normalized = Math.min(normalized, 1.0F);
                    this.currentAlpha = (int) ((float) this.fromAlpha + normalized * (float) (this.toAlpha - this.fromAlpha));
                    done = completed;
                }
        }

        int currentAlpha = this.currentAlpha;
        if (done) {
            drawWithAlpha(canvas, this.getDrawable(1), 255);
        } else {
            drawWithAlpha(canvas, this.getDrawable(0), 255);
            if (currentAlpha > 0) {
                drawWithAlpha(canvas, this.getDrawable(1), currentAlpha);
            }
            // Another draw is requested so the fade moves forward every frame until it completes.
            this.invalidateSelf();
        }
    }
}
