package com.garlemex.android.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout used as the shadow along the queue panel's border (outside tablet mode); the
 * shadow itself is its background.
 */
public class BorderShadowLinearLayout extends LinearLayout {

    public BorderShadowLinearLayout(Context context) {
        super(context);
    }

    public BorderShadowLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderShadowLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
