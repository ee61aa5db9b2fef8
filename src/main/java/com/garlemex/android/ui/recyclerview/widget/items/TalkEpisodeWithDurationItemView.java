package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A talk episode row with its menu.
 */
public class TalkEpisodeWithDurationItemView extends CoverItemView<Object> {

    public TalkEpisodeWithDurationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
