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
 * Glide transformation for covers: centre-crops the image to the target size, cuts it to the
 * shape of its {@link CropStrategy} (with a corner radius) and draws an optional stroke around it.
 */
public class CoverTransformation extends BitmapTransformation {
    private final int radius;
    private final int strokeWidth;
    private final int strokeColor;
    @NonNull
    private final CropStrategy cropStrategy;

    private CoverTransformation(@NonNull Context context, int radius, int strokeWidth, int strokeColor,
                                @NonNull CropStrategy cropStrategy) {
        super(context);
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.cropStrategy = cropStrategy;
    }

    /**
     * A cover with the given corner radius and a stroke of the given width and colour (no stroke
     * when the width is not positive).
     */
    @NonNull
    public static CoverTransformation create(@NonNull Context context, int radius, int strokeWidth, int strokeColor,
                                             @NonNull CropStrategy cropStrategy) {
        return new CoverTransformation(context, radius, strokeWidth, strokeColor, cropStrategy);
    }

    /** A cover with the given corner radius and no stroke. */
    @NonNull
    public static CoverTransformation create(@NonNull Context context, int radius, @NonNull CropStrategy cropStrategy) {
        return new CoverTransformation(context, radius, 0, 0, cropStrategy);
    }

    /** Same as {@link #create(Context, int, CropStrategy)}: the radius and shape only. */
    @NonNull
    public static CoverTransformation createSimple(@NonNull Context context, int radius, @NonNull CropStrategy cropStrategy) {
        return create(context, radius, cropStrategy);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap reuse = pool.get(outWidth, outHeight, getConfig(toTransform));
        final Bitmap cropped = TransformationUtils.centerCrop(reuse, toTransform, outWidth, outHeight);
        if (reuse != null && reuse != cropped && !pool.put(reuse)) {
            reuse.recycle();
        }

        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        result.eraseColor(0);
        final Canvas canvas = new Canvas(result);
        final float inset = strokeWidth > 0 ? strokeWidth / 2f : 0f;
        final RectF bounds = new RectF(inset, inset, outWidth - inset, outHeight - inset);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        cropStrategy.draw(canvas, bounds, radius, paint);

        if (strokeWidth > 0) {
            final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(strokeWidth);
            stroke.setColor(strokeColor);
            cropStrategy.draw(canvas, bounds, radius, stroke);
        }

        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    private static Bitmap.Config getConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    @Override
    public String getId() {
        return "CoverTransformation(" + radius + "," + strokeWidth + "," + strokeColor + ","
            + cropStrategy.getClass().getName() + ")";
    }
}
