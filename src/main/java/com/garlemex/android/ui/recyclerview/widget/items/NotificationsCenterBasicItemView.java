package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A notification row of the notification centre: the actor's picture and the notification text; the holder routes taps on the picture and on the row.
 */
public class NotificationsCenterBasicItemView extends LinearLayout {

    public NotificationsCenterBasicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
