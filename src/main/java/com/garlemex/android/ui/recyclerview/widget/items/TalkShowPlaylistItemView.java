package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A playlist row in a talk show page.
 */
public class TalkShowPlaylistItemView extends LinearLayout {

    public TalkShowPlaylistItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
