/*
 * Turns a cover into an outWidth by outHeight bitmap in two passes: Glide's centerCrop fills the
 * target size, then the crop is painted through a BitmapShader as a rounded rectangle on a cleared
 * ARGB_8888 bitmap. Corners whose mask bit is clear are painted again as radius-sized squares.
 * Pooled bitmaps that end up unused go back to the pool or are recycled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation that centre-crops a cover and rounds only the corners named in a mask
 * (the others stay square). Mask bits, clockwise from the top left: {@link #TOP_LEFT} 1,
 * {@link #TOP_RIGHT} 2, {@link #BOTTOM_RIGHT} 4, {@link #BOTTOM_LEFT} 8; 15 rounds all four.
 */
public class RoundedCoverTransformation extends BitmapTransformation {
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_RIGHT = 4;
    public static final int BOTTOM_LEFT = 8;

    /**
     * Any mix of the four bits; for example, TOP_LEFT | TOP_RIGHT = 3 rounds the top and leaves
     * both bottom corners square.
     */
    private final int corners;
    /**
     * Also the side of each square patch drawn over an unrounded corner.
     */
    private final int radius;

    public RoundedCoverTransformation(@NonNull Context context, int corners, int radius) {
        super(context);
        this.corners = corners;
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A source with no known config is cropped as ARGB_8888.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap reuse = pool.get(outWidth, outHeight, config);
        final Bitmap cropped = TransformationUtils.centerCrop(reuse, toTransform, outWidth, outHeight);
        // centerCrop may allocate its own bitmap instead of the pooled one; the unused one returns
        // to the pool, or is recycled when the pool refuses it.
        if (reuse != null && reuse != cropped && !pool.put(reuse)) {
            reuse.recycle();
        }

        // ARGB_8888 keeps the alpha the transparent corners need; eraseColor(0) wipes whatever a
        // pooled bitmap still held.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        result.eraseColor(0);
        final Canvas canvas = new Canvas(result);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, outWidth, outHeight), radius, radius, paint);
        // Corners left out of the mask are filled back square.
        if ((corners & TOP_LEFT) == 0) {
            // With radius 8, a clear TOP_LEFT bit repaints the 8 by 8 square at the origin from
            // the same shader.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if ((corners & TOP_RIGHT) == 0) {
            canvas.drawRect(outWidth - radius, 0, outWidth, radius, paint);
        }
        if ((corners & BOTTOM_RIGHT) == 0) {
            canvas.drawRect(outWidth - radius, outHeight - radius, outWidth, outHeight, paint);
        }
        if ((corners & BOTTOM_LEFT) == 0) {
            canvas.drawRect(0, outHeight - radius, radius, outHeight, paint);
        }

        // The source belongs to the caller and is never pooled here; only a separate crop is
        // handed back.
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The settings go into the id so Glide's cache keeps results for different masks or radii
        // apart; mask 15 and radius 8 give RoundedCoverTransformation(15,8).
        return "RoundedCoverTransformation(" + corners + "," + radius + ")";
    }
}
