package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A theme radio row: cover, title lines, love icon, menu and the playing state.
 */
public class ThemeRadioWithCoverItemView extends CoverItemView<Object> {

    public ThemeRadioWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
