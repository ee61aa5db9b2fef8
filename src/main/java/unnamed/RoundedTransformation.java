package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Draws the picture shrunk by the given scale factor, keeping its proportions, in the middle of
 * an otherwise transparent bitmap of the target size (so what lies behind shows around it).
 */
public final class RoundedTransformation extends BitmapTransformation {

    private final float scale;

    public RoundedTransformation(@NonNull Context context, float scale) {
        super(context);
        this.scale = scale;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        result.eraseColor(0);
        drawCentered(new Canvas(result), toTransform, outWidth, outHeight, scale);
        return result;
    }

    /** Draws the bitmap fitted into scale times the canvas size, centred. */
    static void drawCentered(@NonNull Canvas canvas, @NonNull Bitmap bitmap, int width, int height, float scale) {
        float boxWidth = width * scale;
        float boxHeight = height * scale;
        float fit = Math.min(boxWidth / bitmap.getWidth(), boxHeight / bitmap.getHeight());
        float drawWidth = bitmap.getWidth() * fit;
        float drawHeight = bitmap.getHeight() * fit;
        float left = (width - drawWidth) / 2f;
        float top = (height - drawHeight) / 2f;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + drawWidth, top + drawHeight),
                new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }

    @Override
    public String getId() {
        return "RoundedTransformation(" + scale + ")";
    }
}
