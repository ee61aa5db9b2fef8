/*
 * Draws the label's background, icon and text with the drawable's own alpha and scale, which
 * setAlpha and setScale store before invalidating. Alpha starts at 0, and nothing is drawn then,
 * so the label stays hidden until the animator from createAnimator drives both values.
 * updateLayout caches the text width that getIntrinsicWidth reads, so it must run after the text
 * changes. cancelAnimation stops the animator and hides the label again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * The label shown over the stack when a card is liked or passed: a background, an icon and, to
 * its right, a text in the label's colour. Its animator makes it pop up and fade out.
 */
public final class LabelDrawable extends Drawable {

    private static final long ANIMATION_DURATION_MS = 600L;

    @Nullable
    private final Drawable background;
    @Nullable
    private final Drawable icon;
    @NonNull
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;

    /** The text beside the icon; call updateLayout after a change. */
    @Nullable
    public String text;

    private float textWidth;
    private float scale = 1f;
    private int alpha = 0;

    @Nullable
    private Animator animator;

    public LabelDrawable(@NonNull Context context, @DrawableRes int backgroundRes, @ColorRes int colorRes,
        @DrawableRes int iconRes) {
        this.background = ContextCompat.getDrawable(context, backgroundRes);
        this.icon = ContextCompat.getDrawable(context, iconRes);
        final float density = context.getResources().getDisplayMetrics().density;
        // Padding is 8 dp and the text 18 dp; at density 2 that is 16 px and 36 px.
        this.padding = (int) (8 * density);
        textPaint.setColor(ContextCompat.getColor(context, colorRes));
        textPaint.setTextSize(18 * density);
        textPaint.setFakeBoldText(true);
        // The text is still null here, so the cached width starts at 0.
        updateLayout();
    }

    /** Measures the text again. */
    public void updateLayout() {
        textWidth = TextUtils.isEmpty(text) ? 0f : textPaint.measureText(text);
    }

    @Override
    public int getIntrinsicWidth() {
        final int iconWidth = icon != null ? icon.getIntrinsicWidth() : 0;
        // With text there are three paddings (left, between icon and text, right), else two; an
        // icon of 48, text of 100 and padding of 16 give 48 + 100 + 48 = 196.
        return (int) (iconWidth + textWidth + padding * (textWidth > 0 ? 3 : 2));
    }

    @Override
    public int getIntrinsicHeight() {
        final int iconHeight = icon != null ? icon.getIntrinsicHeight() : 0;
        // ascent is negative, so -ascent + descent is the text's height; the taller of icon and
        // text gets padding above and below.
        return (int) Math.max(iconHeight, -textPaint.ascent() + textPaint.descent()) + 2 * padding;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (alpha == 0) {
            return;
        }
        final Rect bounds = getBounds();
        final int save = canvas.save();
        // Scaling about the centre makes the pop grow from the middle; restoreToCount undoes it
        // for later drawing.
        canvas.scale(scale, scale, bounds.exactCenterX(), bounds.exactCenterY());
        if (background != null) {
            background.setBounds(bounds);
            background.setAlpha(alpha);
            background.draw(canvas);
        }
        float x = bounds.left + padding;
        if (icon != null) {
            // The icon is centred vertically, and x then moves past it and one padding so the text
            // starts to its right.
            final int top = (int) (bounds.exactCenterY() - icon.getIntrinsicHeight() / 2f);
            icon.setBounds((int) x, top, (int) x + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
            icon.setAlpha(alpha);
            icon.draw(canvas);
            x += icon.getIntrinsicWidth() + padding;
        }
        if (!TextUtils.isEmpty(text)) {
            textPaint.setAlpha(alpha);
            // Centres the text box vertically: with ascent -20 and descent 5 the baseline is
            // centreY + 7.5.
            final float baseline = bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(text, x, baseline, textPaint);
        }
        canvas.restoreToCount(save);
    }

    /** Scale and alpha for the animator. */
    public void setScale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }

    public float getScale() {
        return scale;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Only the text takes the filter; background and icon are drawn without it.
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, as alpha changes over the animation.
        return PixelFormat.TRANSLUCENT;
    }

    /** A new animator: the label pops up, stays a moment and fades out. */
    @NonNull
    public Animator createAnimator() {
        // Cancelling first also sets alpha to 0, so a new animation starts hidden.
        cancelAnimation();
        // The animator finds setScale, getScale and setAlpha by the names "scale" and "alpha";
        // renaming those methods stops the animation.
        final ObjectAnimator pop = ObjectAnimator.ofPropertyValuesHolder(this,
            PropertyValuesHolder.ofFloat("scale", 0.5f, 1.1f, 1f),
            PropertyValuesHolder.ofInt("alpha", 0, 255));
        // Each half takes 300 ms, played one after the other for 600 ms in all.
        pop.setDuration(ANIMATION_DURATION_MS / 2);
        final ObjectAnimator fade = ObjectAnimator.ofInt(this, "alpha", 255, 0);
        fade.setDuration(ANIMATION_DURATION_MS / 2);
        final AnimatorSet set = new AnimatorSet();
        set.playSequentially(pop, fade);
        // Kept so cancelAnimation can stop it; the caller starts it.
        animator = set;
        return set;
    }

    /** Stops the running animation and hides the label. */
    public void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed first, so the caller's end or cancel listeners don't run on
            // cancel.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        setAlpha(0);
    }
}
