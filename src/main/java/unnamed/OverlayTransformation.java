/*
 * Draws the picture unchanged into an ARGB_8888 bitmap of its own size, then draws the overlay
 * over it through RoundedTransformation.drawCentered with the scale factor. The outWidth and
 * outHeight passed in are not read, so the result keeps the source's size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Lays a second bitmap (the overlay), shrunk by the given scale factor and centred, over the
 * picture being transformed.
 */
public final class OverlayTransformation extends BitmapTransformation {

    private final float scale;
    @NonNull
    private final Bitmap overlay;

    public OverlayTransformation(@NonNull Context context, float scale, @NonNull Bitmap overlay) {
        super(context);
        this.scale = scale;
        this.overlay = overlay;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        // pool.get returns null when no bitmap of that size is free, hence the fresh allocation.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(result);
        // The source is drawn first, at the origin, so the overlay lands on top of it.
        canvas.drawBitmap(toTransform, 0, 0, null);
        RoundedTransformation.drawCentered(canvas, overlay, width, height, scale);
        return result;
    }

    @Override
    public String getId() {
        // Glide's cache key, built from the scale and the overlay's generation id: scale 0.5 gives
        // "OverlayTransformation(0.5,<generation id>)", so a different scale or overlay bitmap
        // does not share cached results.
        return "OverlayTransformation(" + scale + "," + overlay.getGenerationId() + ")";
    }
}
