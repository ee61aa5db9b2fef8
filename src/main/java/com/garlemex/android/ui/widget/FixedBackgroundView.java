package com.garlemex.android.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The background image of the login screen, filling its place cropped to keep the image's
 * proportions.
 */
public class FixedBackgroundView extends ImageView {

    public FixedBackgroundView(Context context) {
        this(context, null);
    }

    public FixedBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
