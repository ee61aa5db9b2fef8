/*
 * Adds a description line to the toggle row: after the inherited switch and title binding, the
 * item's title fills the description view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class DescriptionViewHolder extends ToggleViewHolder {
    private final TextView descriptionView;

    public DescriptionViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        this.descriptionView = (TextView) this.itemView.findViewById(R.id.TextView_viewHolder_description);
    }

    @Override
    public final void bind(ListItem listItem, List<Object> list) {
        super.bind(listItem, list);
        // The inherited bind already puts the subtitle in the title view.
        this.descriptionView.setText(listItem.title);
    }
}
