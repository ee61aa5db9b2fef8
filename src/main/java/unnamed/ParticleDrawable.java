/*
 * Draws a set of short-lived bitmap particles and advances each one by one frame per draw call.
 * Callers add Particle objects to the public list. Each draw shrinks every live particle by its
 * scale step, centers it on its point and rotates it. Any particle whose frames have run out is
 * removed from the list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ParticleDrawable
        extends Drawable {

    public List<Particle> particles = new ArrayList<>();
    private final Matrix matrix = new Matrix();

    @Override
    public final void draw(Canvas canvas) {
        // Removal goes through the iterator, so the list can shrink safely during the loop.
        for (Iterator iterator = particles.iterator(); iterator.hasNext(); ) {
            Particle p = (Particle) iterator.next();
            if (p.framesLeft > 0) {
                p.framesLeft = (p.framesLeft - 1);
                p.scale = (p.scale + p.scaleStep);
                this.matrix.reset();
                this.matrix.setScale(p.scale, p.scale);
                // Subtracting half of the scaled bitmap size centers the bitmap on (x, y).
                // postRotate without a pivot then rotates the result about the canvas origin.
                this.matrix.postTranslate(p.x - p.scale * p.bitmap.getWidth() / 2.0F, p.y - p.scale * p.bitmap.getHeight() / 2.0F);
                this.matrix.postRotate(p.rotation);
                canvas.drawBitmap(p.bitmap, this.matrix, null);
            } else {
                iterator.remove();
            }
        }
    }

    @Override
    public final int getOpacity() {
        // Alpha and color filter are ignored.
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }


    /**
     * scaleStep is the starting scale divided by the 30 frames, so the scale reaches zero on the
     * last frame. For example, a particle created at scale 1.5 steps by -0.05: it draws first at
     * 1.45, reaches 0 on its 30th draw and is removed on the next one.
     */
    public final class Particle {

        int framesLeft = 30;
        int x;
        int y;
        float scale;
        float scaleStep;
        float rotation;

        @NonNull
        Bitmap bitmap;

        public Particle(@NonNull Bitmap bitmap, int x, int y, float scale, float rotation) {
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.scaleStep = (-this.scale / this.framesLeft);
            this.bitmap = bitmap;
            this.rotation = rotation;
        }
    }
}
