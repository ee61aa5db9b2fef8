package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of the generic card layout; the holder finds its views by id.
 */
public class GenericCardView extends FrameLayout {

    public GenericCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
