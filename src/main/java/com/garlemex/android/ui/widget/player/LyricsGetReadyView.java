package com.garlemex.android.ui.widget.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "get ready" countdown shown above the lyrics until the first timed line: a ring that fills
 * up (phase 0 to 1) over the time left before that line.
 */
public class LyricsGetReadyView extends View {

    public static final String TAG = LyricsGetReadyView.class.getSimpleName();

    /** Whether the countdown has been started; restarts and time jumps only apply then. */
    public boolean started;
    /** The share of the countdown already reached, where the next animation starts from. */
    public float progress;
    /** The media time of the first timed line, in ms: the full length of the countdown. */
    public long maxTime;

    private float phase;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public LyricsGetReadyView(Context context) {
        this(context, null);
    }

    public LyricsGetReadyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** Animates the phase from {@link #progress} to 1 over the given time in ms. */
    public final void startAnimation(long duration) {
        stopAnimation();
        started = true;
        animator = ValueAnimator.ofFloat(progress, 1.0F);
        animator.setDuration(Math.max(0L, duration));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPhase((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** Stops the running countdown where it is. */
    public final void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Sets how much of the ring is drawn, from 0 (empty) to 1 (full). */
    public final void setPhase(float phase) {
        this.phase = phase;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float inset = paint.getStrokeWidth() / 2;
        final float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        final float left = (getWidth() - size) / 2;
        final float top = (getHeight() - size) / 2;
        bounds.set(left, top, left + size, top + size);
        canvas.drawArc(bounds, -90.0F, 360.0F * phase, false, paint);
    }
}
