package com.garlemex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A play/pause button that shows the playing state of its item: 1 playing (pause icon), 2 loading
 * (play icon, dimmed), anything else stopped (play icon).
 */
public class PlayButton extends ImageView {

    private int state = Integer.MIN_VALUE;

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(0);
    }

    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        setImageResource(state == 1 ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        setAlpha(state == 2 ? 0.5f : 1f);
        setContentDescription(state == 1 ? "pause" : "play");
    }
}
