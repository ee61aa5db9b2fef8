/*
 * Shows an item's subtitle in a summary text view, after the base holder has done its shared
 * binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class CaptionViewHolder extends ItemHolder {
    private final TextView summaryView;

    public CaptionViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        this.summaryView = (TextView) this.itemView.findViewById(R.id.TextView_viewHolder_summary);
    }

    @Override
    public final void bind(ListItem listItem, List<Object> list) {
        super.bind(listItem, list);
        // The item's subtitle, not its title, fills the summary view.
        this.summaryView.setText(listItem.subtitle);
    }
}
