package com.garlemex.android.ui.widget.fabbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.R;

/**
 * Page container holding a toolbar (id toolbar) and the page content (id main_content). In mode 0
 * the content starts below the toolbar; in mode 1 (fab bar) the content takes the whole height and
 * the toolbar lies over it.
 */
public class DynamicPageToolBarContainer extends FrameLayout {
    private int mode = 0;

    public DynamicPageToolBarContainer(@NonNull Context context) {
        super(context);
    }

    public DynamicPageToolBarContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final View toolbar = findViewById(R.id.toolbar);
        final View content = findViewById(R.id.main_content);
        if (toolbar != null && content != null && content.getLayoutParams() instanceof MarginLayoutParams) {
            int top = 0;
            if (this.mode == 0 && toolbar.getVisibility() != View.GONE) {
                measureChild(toolbar, widthMeasureSpec, heightMeasureSpec);
                top = toolbar.getMeasuredHeight();
            }
            ((MarginLayoutParams) content.getLayoutParams()).topMargin = top;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
