/*
 * A Glide BitmapTransformation that copies the source bitmap into one of the same size and paints
 * a black vertical gradient over it. The gradient goes from light at the top to dark at the
 * bottom.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Darkens the background picture of the welcome screen, more towards the bottom, so that the
 * texts and buttons over it stay readable.
 */
public final class WelcomeBitmapTransformation extends BitmapTransformation {

    public WelcomeBitmapTransformation(@NonNull Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final int width = toTransform.getWidth();
        final int height = toTransform.getHeight();
        // A pooled ARGB_8888 bitmap is reused when the pool has one of this size, and a new one is
        // allocated otherwise.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        final Paint paint = new Paint();
        // The alpha goes from 77 of 255 (about 30%) at the top to 204 (80%) at the bottom. CLAMP
        // keeps those end colours beyond the gradient's ends.
        paint.setShader(new LinearGradient(0, 0, 0, height, Color.argb(77, 0, 0, 0), Color.argb(204, 0, 0, 0),
            Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached transformed results by this id, so it must change if the drawing
        // changes.
        return "WelcomeBitmapTransformation";
    }
}
