/*
 * Copies a bitmap onto a same-sized ARGB_8888 bitmap, reused from Glide's pool when one is free,
 * and strokes a border of size pixels in color just inside its edges. getId puts both values in
 * the cache key, so each border is cached apart.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A bitmap transformation that draws a line of the given width and colour all around a picture,
 * setting it apart from what lies behind it.
 */
public final class ItemDivider extends BitmapTransformation {

    private final int size;
    @ColorInt
    private final int color;

    public ItemDivider(@NonNull Context context, int size, @ColorInt int color) {
        super(context);
        this.size = size;
        this.color = color;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        // The result keeps the source's own size; outWidth and outHeight are not read. A new
        // bitmap is made only when the pool has none of that size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        // With a size of zero or less the result is a plain copy.
        if (size > 0) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size);
            paint.setColor(color);
            // A stroke is centred on its path, so insetting by half the width keeps the whole line
            // inside: size 4 on 100x100 draws the rectangle from 2 to 98, covering pixels 0 to
            // 100.
            final float half = size / 2f;
            canvas.drawRect(half, half, width - half, height - half, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Two transforms differing only in size or colour get different ids, so neither's cached
        // result is served for the other.
        return "ItemDivider(" + size + "," + color + ")";
    }
}
