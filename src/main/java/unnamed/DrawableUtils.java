package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * Loads the drawable and tints a mutated copy of it, so other users of the same resource keep
     * their own colour.
     */
    @NonNull
    public static Drawable createTinted(@NonNull Context context, @DrawableRes int resId, @ColorInt int color) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, resId).mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
