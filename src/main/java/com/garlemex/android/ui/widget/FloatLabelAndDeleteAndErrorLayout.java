/*
 * Adds a delete button beside the field. It does this by overriding createFieldRow, which the
 * parent constructor calls to build the field row. The button is shown only while the field has
 * focus and holds text. Visibility is recomputed after every text change and every focus change.
 */
package com.garlemex.android.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * {@link ErrorFloatLabelLayout} with a delete button beside the field. The button shows while the
 * field has focus and text, and empties the field when clicked.
 */
public class FloatLabelAndDeleteAndErrorLayout extends ErrorFloatLabelLayout {

    /**
     * Assigned inside createFieldRow while the parent constructor runs. The fields must keep no
     * initializer, or the initializer would run after that call and overwrite the value.
     */
    private ImageButton deleteButton;
    /**
     * Starts false, so the button stays hidden until onFocusChanged reports focus, even if the
     * field already has text.
     */
    private boolean focused;

    public FloatLabelAndDeleteAndErrorLayout(Context context) {
        this(context, null);
    }

    public FloatLabelAndDeleteAndErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createFieldRow(Context context, final EditText field) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        deleteButton = new ImageButton(context);
        deleteButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        deleteButton.setBackground(null);
        deleteButton.setVisibility(GONE);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides the button again.
                field.setText("");
            }
        });
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires when text is set from code, not just when the user types.
                updateDeleteButton();
            }
        });
        // Zero width with weight 1 lets the field take whatever width the button leaves.
        row.addView(field, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(deleteButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // The parent updates the label and the error before the button is recomputed.
        super.onFocusChanged(hasFocus);
        focused = hasFocus;
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        // With focus and the text "ab" the button is visible; if either focus or text is missing,
        // it is gone.
        deleteButton.setVisibility(focused && !TextUtils.isEmpty(getEditText().getText()) ? VISIBLE : GONE);
    }
}
