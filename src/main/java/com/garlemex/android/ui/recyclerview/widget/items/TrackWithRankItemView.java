package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ranked track row: cover, title lines, love icon, menu and the playing state.
 */
public class TrackWithRankItemView extends CoverItemView<Object> {

    public TrackWithRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
