/*
 * Row for an InAppItem. bind stores the item, fills the view and sets the cover. The three
 * listeners registered in the constructor pass taps and long presses on the bound item to an
 * ItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garlemex.android.ui.recyclerview.widget.InAppView;

public final class InAppViewHolder extends LyricsViewHolderRoot.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    private final ItemClickListener<InAppItem> clickHandler;
    private final InAppView inAppView;
    private final boolean compact;

    private InAppItem item;
    private final CoverTransformation transformation;

    public InAppViewHolder(InAppView inAppView, ItemClickListener<InAppItem> clickHandler, boolean compact) {
        super(inAppView);
        this.compact = compact;
        this.clickHandler = clickHandler;

        inAppView.setOnClickListener(this);
        inAppView.setOnLongClickListener(this);
        inAppView.getMenuView().setOnClickListener(this);

        this.inAppView = inAppView;
        transformation = TransformationFactory.createDefaultCoverTransformation(inAppView.getContext(), false);
    }

    public final void bind(@NonNull InAppItem data,
            @NonNull Context context
    ) {
        this.item = data;

        inAppView.setContent(data);

        ImageView coverView = inAppView.getCoverView();
        // Compact rows show a fixed gift icon, and Glide.clear cancels any load left from an
        // earlier bind of this recycled view so it cannot replace the icon. Otherwise the item
        // itself is the Glide model, shown with the cover transformation, an empty placeholder
        // while loading and an unknown icon on error.
        if (compact) {
            Glide.clear(coverView);
            coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            coverView.setImageResource(R.drawable.ic_gifts);
        } else {
            Glide.with(context)
                    .load(data)
                    .transform(transformation)
                    .placeholder(R.drawable.ic_generic_empty_360)
                    .error(R.drawable.ic_generic_unknown_360)
                    .into(coverView);
        }
    }

    @Override
    public final boolean matches(@NonNull Object item) {
        return this.item != null && this.item.equals(item);
    }

    @Override
    public final void onClick(View v) {
        if (item == null) {
            return;
        }
        // The menu button reports the clicked view along with the item; a tap anywhere else opens
        // the item. Before bind, item is null and clicks do nothing.
        if (v.getId() == R.id.btn_displayable_menu) {
            clickHandler.onItemClick(v, item);
        } else {
            clickHandler.onItemOpen(item);
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returns false while unbound, so the long press counts as unhandled.
        return item != null && clickHandler.onItemLongClick(v, item);
    }
}
