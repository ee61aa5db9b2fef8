package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A talk show row: cover, title lines, love icon and menu.
 */
public class TalkShowWithCoverItemView extends CoverItemView<Object> {

    public TalkShowWithCoverItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
