package unnamed;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds the row of coloured labels of a feed card ("NEW ALBUM", "TRENDING" ...): each segment
 * gets its own background and text colour; segments are set apart by a space. {@link #apply}
 * shows the text from {@link #startIndex} on in the target view; the next segment added after
 * that starts a new row.
 */
public final class LabelSpanBuilder {
    @Nullable
    private final TextView target;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private boolean applied;
    /** The index from which {@link #apply} shows the text. */
    public Integer startIndex = Integer.valueOf(0);
    /** Colours of the last segment added. */
    public int lastBackgroundColor;
    public int lastTextColor;

    public LabelSpanBuilder(@Nullable TextView target) {
        this.target = target;
    }

    /** Adds a segment; an empty label only records its colours. */
    public final void append(int backgroundColor, int textColor, @Nullable CharSequence label) {
        if (applied) {
            text.clear();
            text.clearSpans();
            applied = false;
        }
        lastBackgroundColor = backgroundColor;
        lastTextColor = textColor;
        if (label == null || label.length() == 0) {
            return;
        }
        if (text.length() > 0) {
            text.append(' ');
        }
        final int start = text.length();
        text.append(label);
        final int end = text.length();
        text.setSpan(new BackgroundColorSpan(backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Shows the segments from the given index on. */
    public final void apply(int from) {
        applied = true;
        if (target != null) {
            final int length = text.length();
            target.setText(new SpannableStringBuilder(text, Math.min(Math.max(from, 0), length), length));
        }
    }
}
