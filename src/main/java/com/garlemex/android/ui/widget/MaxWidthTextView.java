package com.garlemex.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view no wider than a fraction of its screen (4/5 by default), whatever its layout
 * parameters allow, so that long titles wrap instead of running edge to edge.
 */
public class MaxWidthTextView extends AppCompatTextView {

    private float maxWidthFraction = 0.8f;

    public MaxWidthTextView(Context context) {
        super(context);
    }

    public MaxWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * maxWidthFraction);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
