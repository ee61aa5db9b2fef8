/*
 * Adds an image to the toggle row, taken from the item's icon resource after the inherited switch
 * and title binding.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class ImageViewHolder extends ToggleViewHolder {
    private final ImageView imageView;
    private final Resources resources;

    public ImageViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        this.imageView = (ImageView) this.itemView.findViewById(R.id.ImageView_viewHolder_image);
        // Resources are fetched once in the constructor and reused on every bind.
        this.resources = this.imageView.getContext().getResources();
    }

    @Override
    public final void bind(ListItem listItem, List<Object> list) {
        super.bind(listItem, list);
        // The icon resource must name a drawable.
        this.imageView.setImageDrawable(this.resources.getDrawable(listItem.iconRes));
    }
}
