/*
 * Draws a source bitmap onto a new ARGB_8888 bitmap of the same size, then fills all of it with
 * one tint colour. The transformation's id includes the tint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Draws the picture unchanged in size and lays one colour over all of it, e.g. a half-transparent
 * black that darkens a cover behind header text.
 */
public final class TintedCoverTransformation extends BitmapTransformation {

    @ColorInt
    private final int tint;

    public TintedCoverTransformation(@NonNull Context context, @ColorInt int tint) {
        super(context);
        this.tint = tint;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        // Takes its size from the source, not from outWidth/outHeight. A pooled bitmap is reused
        // when there is one, and a new one is made otherwise.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        canvas.drawColor(tint);
        return result;
    }

    @Override
    public String getId() {
        // The tint is part of the id, so results with different tints are cached apart.
        return "TintedCoverTransformation(" + tint + ")";
    }
}
