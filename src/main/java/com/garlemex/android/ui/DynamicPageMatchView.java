package com.garlemex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root view of a dynamic page match card (layout list_dynamic_page_match): a vertical column whose
 * "container" child receives the size-specific match layout that DynamicPageHolder inflates.
 */
public class DynamicPageMatchView extends LinearLayout {

    public DynamicPageMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
