/*
 * Adds an icon to the styled text row: the inherited bind sets the subtitle text, then the item's
 * icon resource is shown as a drawable.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class IconViewHolder extends StyledTextViewHolder {
    private final ImageView iconView;

    public IconViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        this.iconView = (ImageView) this.itemView.findViewById(R.id.ImageView_viewHolder_icon);
    }

    @Override
    public final void bind(ListItem listItem, List<Object> list) {
        super.bind(listItem, list);
        // ContextCompat resolves the drawable with the item view's context, so theme attributes in
        // the drawable apply.
        this.iconView.setImageDrawable(ContextCompat.getDrawable(this.itemView.getContext(), listItem.iconRes));
    }
}
