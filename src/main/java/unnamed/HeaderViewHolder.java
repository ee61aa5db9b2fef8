/*
 * Shows an item's subtitle as a header title, after the base holder's shared binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class HeaderViewHolder extends ItemHolder {
    private final TextView titleView;

    public HeaderViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        // The title view is looked up by a numeric resource id.
        this.titleView = (TextView) this.itemView.findViewById(2131756320);
    }

    @Override
    public final void bind(ListItem listItem, List<Object> list) {
        super.bind(listItem, list);
        this.titleView.setText(listItem.subtitle);
    }
}
