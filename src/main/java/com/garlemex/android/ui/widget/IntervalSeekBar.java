package com.garlemex.android.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar with three stops (0, 1, 2). A change made by the user is reported as the chosen
 * interval.
 */
public class IntervalSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /** Receives the interval the user moved the bar to. */
    public interface Listener {
        void onIntervalChanged(int interval);
    }

    @Nullable
    private Listener listener;

    public IntervalSeekBar(Context context) {
        this(context, null);
    }

    public IntervalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(2);
        setOnSeekBarChangeListener(this);
    }

    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /** Moves the bar to the given interval (0, 1 or 2) without reporting it to the listener. */
    public final void setCurrentValue(int interval) {
        setProgress(interval);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null) {
            listener.onIntervalChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
