package com.garlemex.android.ui.recyclerview.widget.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A pinned notification card of the notification centre, with its primary and secondary action buttons.
 */
public class NotificationsCenterPinnedView extends LinearLayout {

    public NotificationsCenterPinnedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
