package com.garlemex.android.ui.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlemex.android.ui.widget.PlayButton;

import unnamed.TextBlock;

/**
 * A dynamic page list row: the cover, a title drawn by a {@link TextBlock} over the text column,
 * the subtitle and caption lines, and a play button that shows the playing state.
 */
public class DynamicListItemView extends LinearLayout {

    /** The title; set its text then call relayout(). */
    public final TextBlock titleView;
    public final TextView subtitleView;
    public final TextView captionView;
    public final PlayButton playbackControlView;
    private final ImageView coverView;
    private final LinearLayout textColumn;

    public DynamicListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        int coverSize = (int) (56 * context.getResources().getDisplayMetrics().density);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(coverSize, coverSize));
        TextPaint titlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        titleView = new TextBlock(titlePaint, 2);
        textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        // Room for the title line, which is drawn rather than held by a child view.
        textColumn.setPadding(0, (int) Math.ceil(titlePaint.getFontSpacing()), 0, 0);
        subtitleView = createLine(context);
        captionView = createLine(context);
        addView(textColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        playbackControlView = new PlayButton(context, null);
        addView(playbackControlView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createLine(Context context) {
        TextView line = new TextView(context);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        textColumn.addView(line);
        return line;
    }

    @NonNull
    public final ImageView getCoverView() {
        return coverView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        titleView.textBounds.set(textColumn.getLeft(), textColumn.getTop(), textColumn.getRight(), textColumn.getTop() + textColumn.getPaddingTop());
        titleView.relayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        titleView.drawText(canvas);
    }
}
