/*
 * Holds the page title TextView of an inflated view, found once in the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TitleViewHolder extends LyricsViewHolderRoot.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);

        titleView = (TextView) view.findViewById(R.id.page_title);
    }
}
