/*
 * Holds a row's view and the single TextView found in it by id, for callers to fill directly.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class SingleTextViewHolder extends LyricsViewHolderRoot.ViewHolder {

    private final View itemView;
    public final TextView textView;

    public SingleTextViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.textView = (TextView)this.itemView.findViewById(R.id.textview);
    }
}
