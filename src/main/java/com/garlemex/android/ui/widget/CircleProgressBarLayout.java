/*
 * Draws a progress ring over the children of a frame layout: a faint full ring, then an arc
 * starting at twelve o'clock and sweeping clockwise in proportion to progress. setProgress clamps
 * progress to 0–100 and requests a redraw. The animated setter posts its work to the view's
 * thread, cancels any running animator and feeds each animated value through setProgress, so
 * values stay clamped during animation. Detaching from the window cancels the animator.
 */
package com.garlemex.android.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * A layout that draws a progress circle around its children: a faint full ring and, over it, an
 * arc from the top going clockwise as far as the progress (0 to 100).
 */
public class CircleProgressBarLayout extends FrameLayout {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    private float progress;

    private ValueAnimator animator;

    public CircleProgressBarLayout(Context context) {
        this(context, null);
    }

    public CircleProgressBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // The stroke is 4 dp converted to pixels, so a density of 2 gives 8 px; both paints share
        // it.
        final float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        // An alpha of 51 out of 255 gives black at about 20 percent opacity.
        trackPaint.setColor(Color.argb(51, 0, 0, 0));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLACK);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped: 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    /**
     * Moves the arc to the progress over the duration. May be called from any thread: the
     * animation starts on the view's thread.
     */
    public void setProgressWithAnimation(final float target, final long duration, final Interpolator interpolator) {
        // post runs the block on the view's thread, so the animator field is only touched there.
        post(new Runnable() {
            @Override
            public void run() {
                // Cancels the previous animator so two animations don't write progress at once.
                if (animator != null) {
                    animator.cancel();
                }
                // Starts from the current progress, so an interrupted animation carries on from
                // where the arc is.
                animator = ValueAnimator.ofFloat(progress, target);
                animator.setDuration(duration);
                animator.setInterpolator(interpolator);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Goes through setProgress, so a target outside 0–100 stops at the bound.
                        setProgress((Float) animation.getAnimatedValue());
                    }
                });
                animator.start();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops updates to a view that is no longer shown.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the ring lies over them.
        super.dispatchDraw(canvas);
        // Half the stroke is inset because a stroke is centred on its path. A 200×120 view with an
        // 8 px stroke gets inset 4, size 112, left 44 and top 4.
        final float inset = trackPaint.getStrokeWidth() / 2f;
        final float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        final float left = (getWidth() - size) / 2f;
        final float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, trackPaint);
        // -90 degrees is the top. Progress 25 sweeps 90 degrees, a quarter turn clockwise.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, progressPaint);
    }
}
