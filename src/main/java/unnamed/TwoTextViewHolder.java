/*
 * Holds a row's view together with its title and subtitle TextViews, looked up by id once at
 * construction for callers to fill.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TwoTextViewHolder extends LyricsViewHolderRoot.ViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;

    public TwoTextViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView)itemView.findViewById(R.id.item_title);
        this.subtitleView = (TextView)itemView.findViewById(R.id.subtitle);
    }
}
