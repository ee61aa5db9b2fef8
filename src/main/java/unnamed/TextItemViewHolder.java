/*
 * Row whose root view is itself a TextView. bind sets the text, clears the content description and
 * resets the stored position to 0.
 */
package unnamed;

import android.widget.TextView;

public final class TextItemViewHolder extends LyricsViewHolderRoot.ViewHolder {

    private int position;
    /**
     * Initialized after super returns, by casting the itemView that the base holds.
     */
    private TextView textView = (TextView)this.itemView;

    public TextItemViewHolder(TextView view) {
        this(view, (byte) 0);
    }

    private TextItemViewHolder(TextView view, byte b) {
        super(view);
    }

    public final void bind(CharSequence text) {
        this.position = 0;
        this.textView.setText(text);
        this.textView.setContentDescription(null);
    }
}
