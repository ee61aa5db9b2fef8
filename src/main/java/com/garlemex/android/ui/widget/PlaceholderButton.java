package com.garlemex.android.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

/**
 * Button of a placeholder row. A click reports the action the button currently stands for:
 * 0 the default action, 1 the primary action, 2 the secondary action.
 */
public class PlaceholderButton extends AppCompatButton implements View.OnClickListener {

    /** Receives the action of a click. */
    public interface Listener {
        void onDefaultAction();

        void onPrimaryAction();

        void onSecondaryAction();
    }

    @Nullable
    private Listener listener;
    private int action = 0;

    public PlaceholderButton(Context context) {
        this(context, null);
    }

    public PlaceholderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public final void setPlaceholderListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /** Sets what a click reports: 0 default, 1 primary, 2 secondary. */
    public final void setAction(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (action) {
            case 1:
                listener.onPrimaryAction();
                break;
            case 2:
                listener.onSecondaryAction();
                break;
            default:
                listener.onDefaultAction();
                break;
        }
    }
}
