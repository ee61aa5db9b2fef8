package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An album row: cover, title lines, love icon and menu.
 */
public class AlbumWithCoverItemView extends CoverItemView<Object> {

    public AlbumWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
