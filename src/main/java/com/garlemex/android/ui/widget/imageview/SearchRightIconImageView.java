package com.garlemex.android.ui.widget.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Icon at the right of a search field. It follows the field's text: {@link #isTextEmpty} tells
 * whether the field is empty, the image level is 0 while empty and 1 otherwise (so a level-list
 * drawable can switch icons), and when set invisible-when-empty it hides while the field is empty.
 */
public class SearchRightIconImageView extends AppCompatImageView implements TextWatcher {

    public boolean isTextEmpty = true;
    private boolean invisibleWhenEmpty;

    public SearchRightIconImageView(Context context) {
        this(context, null);
    }

    public SearchRightIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setEditText(EditText editText) {
        editText.addTextChangedListener(this);
        update(editText.getText());
    }

    public final void setInvisibleWhenEmpty(boolean invisibleWhenEmpty) {
        this.invisibleWhenEmpty = invisibleWhenEmpty;
        update(null);
    }

    private void update(CharSequence text) {
        if (text != null) {
            isTextEmpty = TextUtils.isEmpty(text);
        }
        setImageLevel(isTextEmpty ? 0 : 1);
        setVisibility(invisibleWhenEmpty && isTextEmpty ? INVISIBLE : VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        update(s == null ? "" : s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
