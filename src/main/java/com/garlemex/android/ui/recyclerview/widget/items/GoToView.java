package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A "go to ..." row: one line of text that the holder makes tappable.
 */
public class GoToView extends TextView {

    public GoToView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
