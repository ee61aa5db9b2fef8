package com.garlemex.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The custom view of a tab of the home tab bar: the tab's title (the tab bar fills it, the view has
 * the id {@code android.R.id.text1}) and, when there are unread items, a round count badge in its
 * top right corner.
 */
public class DeezerTab extends TextView {

    private int badgeCount;
    @Nullable
    private Paint badgePaint;
    @Nullable
    private Paint countPaint;

    public DeezerTab(Context context) {
        super(context);
    }

    public DeezerTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DeezerTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the count in the badge; 0 or less hides the badge. */
    public final void setBadgeCount(int count) {
        if (badgeCount != count) {
            badgeCount = count;
            invalidate();
        }
    }

    public final int getBadgeCount() {
        return badgeCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount <= 0) {
            return;
        }
        if (badgePaint == null) {
            badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            badgePaint.setColor(Color.RED);
            countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            countPaint.setColor(Color.WHITE);
            countPaint.setTextAlign(Paint.Align.CENTER);
        }
        final float radius = getTextSize() * 0.6f;
        final float cx = getWidth() - radius;
        final float cy = radius;
        countPaint.setTextSize(radius * 1.2f);
        canvas.drawCircle(cx, cy, radius, badgePaint);
        final String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
        canvas.drawText(text, cx, cy - (countPaint.descent() + countPaint.ascent()) / 2, countPaint);
    }
}
