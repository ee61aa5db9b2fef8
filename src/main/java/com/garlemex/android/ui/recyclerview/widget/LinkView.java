package com.garlemex.android.ui.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tappable link row (a line of text); the holder reports the tap.
 */
public class LinkView extends TextView {

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
