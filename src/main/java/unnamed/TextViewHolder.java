package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Header row holding a single title view, with click handling supplied by ClickableHolder and its
 * listener.
 */
public final class TextViewHolder extends ClickableHolder {
    public TextView titleView;

    public TextViewHolder(View view, ClickableHolder.OnItemClickListener onItemClickListener) {
        super(view, onItemClickListener);
        this.titleView = (TextView) view.findViewById(R.id.header_title);
    }

}
