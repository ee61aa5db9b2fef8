/*
 * Row with a title, a description and a read-more label that starts hidden. ReadMoreLayoutListener
 * reveals the label after layout when the description is truncated. A click on the label reports
 * the position field, which callers set, to the optional listener.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public final class ReadMoreViewHolder extends LyricsViewHolderRoot.ViewHolder {

    public AppCompatTextView titleView;
    public AppCompatTextView descriptionView;
    AppCompatTextView readMoreView;
    public int position;

    public ReadMoreViewHolder(View view, @Nullable final PositionListener listener) {
        super(view);
        titleView = (AppCompatTextView)view.findViewById(R.id.title);
        descriptionView = (AppCompatTextView)view.findViewById(R.id.description);
        readMoreView = (AppCompatTextView)view.findViewById(R.id.readmore);
        // Stays hidden unless a layout pass finds the description ellipsized.
        this.readMoreView.setVisibility(View.GONE);
        if (listener != null) {
            this.readMoreView.setOnClickListener(new View.OnClickListener() {
              public final void onClick(View view) {
                listener.onPositionClicked(ReadMoreViewHolder.this.position);
              }
            });
        }
    }
}
