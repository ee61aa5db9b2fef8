/*
 * Builds a horizontal, vertically centred row with a label on the left and a switch on the right.
 * setChecked and the listener setter pass straight through to switchButton.
 */
package com.garlemex.android.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with its label on the left and a switch on the right. The label is set with
 * {@link #setText}; the switch is {@link #switchButton}.
 */
public class LeftSwitch extends LinearLayout {

    /**
     * Public, so callers can also work with the switch directly.
     */
    public final CompoundButton switchButton;
    private final TextView label;

    public LeftSwitch(Context context) {
        this(context, null);
    }

    public LeftSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        // Zero width with weight 1 makes the label fill the width the switch leaves.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchButton = new SwitchCompat(context);
        addView(switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setChecked(boolean checked) {
        // A change of state here notifies the checked-change listener, just as a tap does.
        switchButton.setChecked(checked);
    }

    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        // Passing null removes the current listener.
        switchButton.setOnCheckedChangeListener(listener);
    }
}
