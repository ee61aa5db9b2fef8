package com.garlemex.android.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Edit text that tells its listener when the keyboard is closed with the back key while it has
 * focus (an event a plain EditText keeps to itself).
 */
public class LoquaciousEditText extends AppCompatEditText {

    /** Told about keyboard dismissal; listeners that don't care keep the empty default. */
    public interface Listener {
        default void onKeyboardDismissed() {
        }
    }

    @Nullable
    private Listener listener;

    public LoquaciousEditText(Context context) {
        this(context, null);
    }

    public LoquaciousEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onKeyboardDismissed();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
