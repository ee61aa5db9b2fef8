package com.garlemex.android.ui.widget.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round play button over a feed card's cover. It draws a play icon, a pause icon while the
 * card's content plays, and around it the playback progress (0-100, -1 for none). The states are
 * the ones FeedCardAdapter sets: 21 loading, 20 previewing this card, 22 and 17 from the player's
 * state, 18 idle.
 */
public class FeedPlayerView extends View {

    public static final int STATE_PLAYING = 17;
    public static final int STATE_IDLE = 18;
    public static final int STATE_PREVIEWING = 20;
    public static final int STATE_LOADING = 21;
    public static final int STATE_PAUSED = 22;

    /** True while an animation of the view runs; cleared when the view is reused for another card. */
    public boolean animating;
    /** Playback progress in percent, -1 when nothing is shown. */
    public int progress = -1;
    /** When true the view is drawn dimmed, since previews cannot be started. */
    public boolean previewDisabled;
    private int state = STATE_IDLE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path icon = new Path();

    public FeedPlayerView(Context context) {
        super(context);
    }

    public FeedPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setState(int state) {
        if (this.state != state) {
            this.state = state;
            invalidate();
        }
    }

    public final void setProgress(float percent) {
        int value = (int) percent;
        if (value != progress) {
            progress = value;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 16f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - stroke;
        int alpha = previewDisabled ? 0x80 : 0xFF;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(alpha / 2, 0, 0, 0));
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (state == STATE_LOADING) {
            // An open ring while the content loads.
            paint.setColor(Color.argb(alpha, 255, 255, 255));
            canvas.drawArc(bounds, -90f, 270f, false, paint);
        } else if (progress >= 0) {
            paint.setColor(Color.argb(alpha / 3, 255, 255, 255));
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.argb(alpha, 255, 255, 255));
            canvas.drawArc(bounds, -90f, 360f * Math.min(progress, 100) / 100f, false, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(alpha, 255, 255, 255));
        float half = radius / 2.5f;
        if (state == STATE_PREVIEWING || state == STATE_PLAYING) {
            float bar = half / 1.5f;
            canvas.drawRect(cx - half, cy - half, cx - half + bar, cy + half, paint);
            canvas.drawRect(cx + half - bar, cy - half, cx + half, cy + half, paint);
        } else {
            icon.reset();
            icon.moveTo(cx - half * 0.8f, cy - half);
            icon.lineTo(cx + half * 1.2f, cy);
            icon.lineTo(cx - half * 0.8f, cy + half);
            icon.close();
            canvas.drawPath(icon, paint);
        }
    }
}
