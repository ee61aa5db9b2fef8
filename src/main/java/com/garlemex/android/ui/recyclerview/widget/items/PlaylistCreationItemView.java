/*
 * Adds nothing to LinearLayout; its one constructor takes the attributes so the row can be
 * inflated from a layout.
 */
package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The "create a playlist" call-to-action row.
 */
public class PlaylistCreationItemView extends LinearLayout {

    public PlaylistCreationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
