package com.garlemex.android.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Field with a floating label above it and an error line below it. The label shows while the
 * field has focus or text (the hint takes its place otherwise). The error line is asked from the
 * {@link ErrorInterface}; a click on it lets the interface put its suggested text in the field.
 */
public class ErrorFloatLabelLayout extends LinearLayout {

    /** Supplies the error state of the field. */
    public interface ErrorInterface {
        boolean hasError();

        boolean isErrorVisible();

        CharSequence getErrorText();

        /** Puts the text suggested with the error into the field. */
        void updateText();
    }

    private final TextView label;
    private final EditText editText;
    private final TextView errorView;
    @Nullable
    private ErrorInterface errorInterface;

    public ErrorFloatLabelLayout(Context context) {
        this(context, null);
    }

    public ErrorFloatLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setVisibility(INVISIBLE);
        editText = new AppCompatEditText(context);
        errorView = new TextView(context);
        errorView.setVisibility(GONE);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorInterface != null) {
                    errorInterface.updateText();
                }
            }
        });
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(createFieldRow(context, editText), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The view that holds the field; subclasses may wrap it with more controls. */
    protected View createFieldRow(Context context, EditText field) {
        return field;
    }

    public final EditText getEditText() {
        return editText;
    }

    public final TextView getLabel() {
        return label;
    }

    public final void setErrorInterface(@Nullable ErrorInterface errorInterface) {
        this.errorInterface = errorInterface;
        updateError();
    }

    /** Shows or hides the label for the focus state, and refreshes the error when focus is lost. */
    public void onFocusChanged(boolean hasFocus) {
        label.setVisibility(hasFocus || !TextUtils.isEmpty(editText.getText()) ? VISIBLE : INVISIBLE);
        if (!hasFocus) {
            updateError();
        }
    }

    /** Asks the error interface again and shows or hides the error line. */
    public final void updateError() {
        if (errorInterface == null) {
            errorView.setVisibility(GONE);
            return;
        }
        boolean show = errorInterface.hasError() && errorInterface.isErrorVisible();
        errorView.setText(show ? errorInterface.getErrorText() : null);
        errorView.setVisibility(show ? VISIBLE : GONE);
    }
}
