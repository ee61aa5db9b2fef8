/*
 * Adds a footer text line to the standard card, shown only when the item has non-empty footer
 * text. The card corner radius is fixed at 0.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Card view holder with an additional detail text label.
 */
public final class TextCardViewHolder extends CardViewHolder {
    private final TextView subtitleView2;

    public TextCardViewHolder(@NonNull Fragment fragment, @NonNull View itemView, @NonNull ItemActions itemActions, @NonNull ItemsProvider itemsProvider, @NonNull BitmapTransformation imageTransformation, @IdRes int titleResId) {
        // Passes a radius of 0, so this card's cover has square corners.
        super(fragment, itemView, itemActions, itemsProvider, imageTransformation, 0, titleResId);
        this.subtitleView2 = (TextView) itemView.findViewById(R.id.search_row_header_detail);

        // Replaces the row click listener set by the parent constructor with one that makes the
        // same openItem call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem();
            }
        });
    }

    @Override
    protected final void bindItem(ContentItem contentItem) {
        // The parent binds first; the footer is then set, or hidden with GONE so a recycled holder
        // drops stale text.
        super.bindItem(contentItem);

        if (!TextUtils.isEmpty(contentItem.getFooterText())) {
            subtitleView2.setText(contentItem.getFooterText());
            subtitleView2.setVisibility(View.VISIBLE);
        } else {
            subtitleView2.setVisibility(View.GONE);
        }
    }
}
