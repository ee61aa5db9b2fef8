/*
 * Binds an input item to a row with an optional subtitle and a floating-label text field whose
 * errors come from the item's validator. The constructor attaches one text watcher, one focus
 * listener and one error callback to the field, once per holder. The watcher and the error
 * callback cast the currently bound item to an input item, so bind must have run before the user
 * types or the label layout asks about errors. Typing passes the text to the validator and, when
 * the item has a callback, refreshes the error display. bind also restores stored text, honours a
 * one-shot focus request, and lets the done action move focus to a linked item.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlemex.android.ui.widget.ErrorFloatLabelLayout;
import com.garlemex.android.ui.widget.FloatLabelAndDeleteAndErrorLayout;

import java.util.List;

public class InputEntryViewHolder extends ItemHolder {
    private static final String TAG = InputEntryViewHolder.class.getSimpleName();
    private final EditText editText;
    private final FloatLabelAndDeleteAndErrorLayout floatLabelLayout;
    private InputErrorCallback errorCallback;
    private InputFocusListener focusListener;
    private final TextView subtitleView;
    private InputTextWatcher textWatcher;
    /**
     * The bound item's callback, replaced on each bind; while it is null, typing still updates the
     * validator but the error display is not refreshed.
     */
    private InputItem.Callback validationListener;

    /**
     * Passes focus changes on to the label layout, so it can update its label for the field's
     * focus state.
     */
    final class InputFocusListener implements View.OnFocusChangeListener {
        private InputFocusListener() {
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            new StringBuilder("Input entry \"").append(InputEntryViewHolder.this.subtitleView.getText())
                    .append("\" : onFocusChange() | hasFocus=").append(hasFocus);
            DebugLog.e();
            if (!hasFocus) {
                ListItem listItem = InputEntryViewHolder.this.item;
                InputItem.Callback callback = InputEntryViewHolder.this.validationListener;
                String newValue = InputEntryViewHolder.this.floatLabelLayout.getEditText().getText().toString();
            }
            // Called on both gaining and losing focus.
            InputEntryViewHolder.this.floatLabelLayout.onFocusChanged(hasFocus);
        }
    }

    /**
     * Answers the label layout's questions about errors from the bound item's validator. With no
     * validator, hasError reports true, isErrorVisible reports false and getErrorText returns
     * null.
     */
    final class InputErrorCallback implements ErrorFloatLabelLayout.ErrorInterface {
        private InputErrorCallback() {
        }

        /**
         * Only a validator that reports itself fully valid clears the error; a missing validator
         * counts as an error.
         */
        public final boolean hasError() {
            InputItem inputItem = (InputItem) InputEntryViewHolder.this.item;
            return !(inputItem.validator != null && inputItem.validator.isFullyValid());
        }

        /**
         * If validate() fails, the failing rule's result decides; otherwise the validator's last
         * result does. The error is visible only when that result has an extra, and a null result
         * shows no error.
         */
        public final boolean isErrorVisible() {
            InputItem inputItem = (InputItem) InputEntryViewHolder.this.item;
            if (inputItem.validator != null) {
                if (!inputItem.validator.validate()) {
                    return inputItem.validator.rule.result.hasExtra();
                }
                ValidationResult validationResult = inputItem.validator.getResult();
                return validationResult != null && validationResult.hasExtra();
            } else {
                return false;
            }
        }

        /**
         * Uses the same order as isErrorVisible: the failing rule's message first, then the
         * message of the last result, if any.
         */
        public final CharSequence getErrorText() {
            InputItem inputItem = (InputItem) InputEntryViewHolder.this.item;
            if (inputItem.validator == null) {
                return null;
            }
            if (!inputItem.validator.validate()) {
                return inputItem.validator.rule.result.message;
            }
            ValidationResult validationResult = inputItem.validator.getResult();
            return validationResult != null ? validationResult.message : null;
        }

        /**
         * Replaces the field's text with the extra of the same result that isErrorVisible uses, or
         * null without a validator or result. Setting text fires the text watcher, so the
         * validator and the error display are updated as well.
         */
        public final void updateText() {
            EditText input = InputEntryViewHolder.this.editText;
            InputItem inputItem = (InputItem) InputEntryViewHolder.this.item;
            String extra;
            if (inputItem.validator != null) {
                if (!inputItem.validator.validate()) {
                    extra = inputItem.validator.rule.result.extra;
                } else {
                    ValidationResult validationResult = inputItem.validator.getResult();
                    extra = validationResult != null ? validationResult.extra : null;
                }
            } else {
                extra = null;
            }
            input.setText(extra);
        }
    }

    final class InputTextWatcher implements TextWatcher {
        private InputTextWatcher() {
        }

        public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        /**
         * Only this hook does work; the before and after hooks are empty.
         */
        public final void onTextChanged(CharSequence text, int start, int before, int count) {
            new StringBuilder("Input entry \"").append(InputEntryViewHolder.this.subtitleView.getText()).append("\" : onTextChanged()");
            DebugLog.e();
            InputItem inputItem = (InputItem) InputEntryViewHolder.this.item;
            String newText = text.toString();
            // Without a validator the new text is not stored anywhere by this watcher.
            if (inputItem.validator != null) {
                inputItem.validator.validate();
                inputItem.validator.setText(newText);
            }
            // The error refresh runs only when the bound item supplied a callback.
            if (InputEntryViewHolder.this.validationListener != null) {
                InputItem.Callback callback = InputEntryViewHolder.this.validationListener;
                InputEntryViewHolder.this.floatLabelLayout.updateError();
            }
        }

        public final void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Listeners are created and attached once here, not on each bind, so a recycled holder keeps
     * them and they follow whatever item is bound at the time.
     */
    public InputEntryViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        this.subtitleView = (TextView) this.itemView.findViewById(R.id.TextView_viewHolder_subtitle);
        this.floatLabelLayout = (FloatLabelAndDeleteAndErrorLayout) this.itemView.findViewById(R.id.FloatLabelAndDeleteAndErrorLayout_viewHolder_input);
        this.editText = this.floatLabelLayout.getEditText();
        this.textWatcher = new InputTextWatcher();
        this.focusListener = new InputFocusListener();
        this.errorCallback = new InputErrorCallback();
        this.editText.addTextChangedListener(this.textWatcher);
        this.editText.setOnFocusChangeListener(this.focusListener);
        this.floatLabelLayout.setErrorInterface(this.errorCallback);
    }

    @Override
    public final void bind(final ListItem item, List<Object> payloads) {
        super.bind(item, payloads);
        CharSequence subtitle = item.subtitle;
        // A null or empty subtitle hides its view with GONE, so it takes no space.
        if (TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setVisibility(View.GONE);
        } else {
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(subtitle);
        }
        this.floatLabelLayout.getLabel().setText(item.title);
        // The title is used both as the floating label and as the hint.
        this.editText.setHint(item.title);
        InputItem inputItem = (InputItem) item;
        this.editText.setInputType(inputItem.maxLength);
        InputFilter[] filters = inputItem.filters;
        // Null filters leave the field's current filters in place, including any set for an item
        // bound earlier to this holder.
        if (filters != null) {
            this.editText.setFilters(filters);
        }
        this.validationListener = inputItem.callback;
        String storedText = null;
        // Only non-empty validator text is restored; otherwise the field keeps the text it already
        // shows.
        if (inputItem.validator != null) {
            if (!TextUtils.isEmpty(inputItem.validator.text)) {
                storedText = inputItem.validator.text;
            }
        }
        if (storedText != null) {
            this.editText.setText(storedText);
        }
        // The focus request is cleared once it has been honoured, so a later rebind does not take
        // focus again.
        if (inputItem.focusRequested) {
            this.editText.requestFocus();
            inputItem.focusRequested = false;
        }
        // Focus is read after any requestFocus above. When text was restored, the layout first
        // gets a focus-gained call and then the real state, so it goes through the focused path
        // even if the field is not focused.
        boolean hasFocus = this.floatLabelLayout.hasFocus();
        if (storedText != null) {
            this.floatLabelLayout.onFocusChanged(true);
        }
        this.floatLabelLayout.onFocusChanged(hasFocus);
        // The linked item comes from the item's parent field.
        final InputItem linkedItem = inputItem.parent;
        if (linkedItem != null) {
            // Moving on from this field hands focus to the linked entry
            EditTextUtils.setOnDoneAction(this.editText, new ClickListener() {
                @Override
                public final void onClick(Context context) {
                    // These flags take effect when refreshItem rebinds the linked item: its bind
                    // then sees focusRequested and requests focus.
                    linkedItem.focusRequested = true;
                    linkedItem.highlighted = true;
                    ((LyricsViewHolderRoot) InputEntryViewHolder.this.viewBinder).refreshItem(linkedItem, null);
                }
            });
            return;
        }
        // Without a linked item, the search action handler is cleared by passing null.
        EditTextUtils.setOnSearchAction(this.editText, null);
    }

    /**
     * After the base class's own detail binding, the placement's width and height set the
     * subtitle's text colour and size; a null placement leaves the subtitle styling unchanged.
     */
    @Override
    protected final void onBindDetails(@NonNull CardPair cardPair) {
        super.onBindDetails(cardPair);
        Bounds bounds = cardPair.placement;
        if (bounds != null) {
            this.subtitleView.setTextColor(bounds.width);
            this.subtitleView.setTextSize(bounds.height);
        }
    }
}
