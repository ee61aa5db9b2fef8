/*
 * Card row for an offline library item, with a cover, a title, a subtitle, a tinted icon and an
 * overflow menu. It extends ClickableHolder, passing the item listener and the value 3. The holder
 * itself receives clicks on the menu view and dispatches them by view ID. The rounded, stroked
 * cover transformation is built once from dimension and colour resources and exposed for the
 * caller that loads covers.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class ItemCardViewHolder extends ClickableHolder {
    public final ImageView coverView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View rootView;
    public final ItemListener listener2;
    public final ImageView iconView;
    public final View menuView;
    public final BitmapTransformation transformation;

    public ItemCardViewHolder(View view, ItemListener itemListener) {
        super(view, itemListener, 3);
        this.listener2 = itemListener;
        this.rootView = view;
        this.coverView = (ImageView) this.rootView.findViewById(R.id.manage_library_item_cover);
        this.titleView = (TextView) this.rootView.findViewById(R.id.manage_library_item_title);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.item_icon);
        this.menuView = this.rootView.findViewById(R.id.item_menu);
        // The holder is the menu's click listener, so menu taps reach the onClick override below.
        this.menuView.setOnClickListener(this);
        this.subtitleView = (TextView) this.rootView.findViewById(R.id.manage_library_item_subtitle);
        Context context = this.coverView.getContext();
        Resources resources = context.getResources();
        // SRC_ATOP tints only the icon's opaque pixels with the library icon colour.
        this.iconView.setColorFilter(ContextCompat.getColor(context, R.color.manage_library_icon_tint), PorterDuff.Mode.SRC_ATOP);
        this.transformation = CoverTransformation.create(context, resources.getDimensionPixelSize(R.dimen.grid_card_round_radius), resources.getDimensionPixelSize(R.dimen.manage_library_item_stroke_width), ContextCompat.getColor(context, R.color.grey_08), CropStrategy.DEFAULT);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.item_close) {
            this.getAdapterPosition();
            ItemListener.onCloseClicked();
        } else if (view.getId() == R.id.item_menu) {
            ItemListener listener = this.listener2;
            int adapterPosition = this.getAdapterPosition();
            // -1 means the holder has no adapter position, for example during removal, so the menu
            // is not shown rather than indexing with -1.
            if (adapterPosition == -1) {
                return;
            }
            // The adapter position is mapped through ItemListener.toItemIndex before it is used to
            // index listener.items. The element found there is cast to OfflineItem, so that list
            // must hold OfflineItem values at those indexes.
            OfflineItem libraryItem = (OfflineItem) listener.items.get(ItemListener.toItemIndex(adapterPosition));
            listener.menuHandler.showMenu(libraryItem);
        } else {
            // Clicks on any other view fall through to ClickableHolder's own handling.
            super.onClick(view);
        }
    }
}
