/*
 * Shows an item's subtitle as a tag. For view type 10, the item also supplies a background
 * resource, and the text uses the primary colour when enabled or the secondary colour otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class TagViewHolder extends ItemHolder {
    private final TextView tagView;

    public TagViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        this.tagView = (TextView) this.itemView.findViewById(R.id.TextView_viewHolder_title);
    }

    @Override
    public final void bind(ListItem listItem, List<Object> list) {
        super.bind(listItem, list);
        // Other view types keep the background and colour the recycled view last had.
        if (listItem.getViewType() == 10) {
            ThemedIconItem themedIconItem = (ThemedIconItem) listItem;
            this.tagView.setBackgroundResource(themedIconItem.iconRes2);
            this.tagView.setTextColor(themedIconItem.enabled ? themedIconItem.primaryColor : themedIconItem.secondaryColor);
        }
        this.tagView.setText(listItem.subtitle);
    }
}
