package com.garlemex.core_ui.labels;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A small coloured badge over a card ("ON AIR", "NEW"): the text of a {@link Label} on a rounded
 * background of the label's colour.
 */
public class LabelView extends TextView {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the given label: its text, its text colour and its background colour. */
    public final void setLabel(@NonNull Label label) {
        setText(label.text);
        setTextColor(label.textColor);
        final GradientDrawable background = new GradientDrawable();
        background.setColor(label.backgroundColor);
        background.setCornerRadius(2 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    /** What a label shows. The text is set by the caller once the label is made. */
    public static final class Label {
        @Nullable
        public CharSequence text;
        public final int backgroundColor;
        public final int textColor;

        public Label(int backgroundColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }
    }
}
