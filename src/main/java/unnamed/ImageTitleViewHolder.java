/*
 * Binds a title and a cover image for a content item. A mutated copy of the artist icon, tinted
 * with the item's color when that color is non-zero, serves either as the cover itself when there
 * is no primary data, or as the placeholder and fallback of a Glide load of the item's artwork.
 * Clicks open the item through the base holder.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * View holder binding an item with a title and a tinted cover image.
 */
public final class ImageTitleViewHolder extends BaseItemHolder {
    private final TextView titleView;
    private final ImageView coverView;

    @NonNull
    private final CoverTransformation imageTransformation;

    /**
     * @param fragment
     * The fragment that hosts this view holder
     * @param itemView
     * The item view
     * @param itemActions
     * The item actions callback handler
     * @param itemsProvider
     * The item provider
     */
    public ImageTitleViewHolder(final Fragment fragment, View itemView, ItemActions itemActions, @NonNull ItemsProvider itemsProvider, CoverTransformation coverTransformation) {
        super(fragment, itemView, itemActions, itemsProvider);
        this.imageTransformation = coverTransformation;

        this.titleView = (TextView) itemView.findViewById(android.support.design.R.id.title);
        this.coverView = (ImageView) itemView.findViewById(R.id.artwork);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem();
            }
        });
    }

    @Override
    protected final void bindItem(ContentItem contentItem) {
        // Set on every bind; unlike the card holders, the title is never hidden when empty.
        titleView.setText(contentItem.getTitle());

        // mutate gives this drawable its own state, so tinting it does not change other users of
        // the same icon; wrap lets DrawableCompat apply the tint on all API levels.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(fragment.getContext(),
                R.drawable.ic_artist).mutate());
        if (contentItem.getColor() != 0) {
            DrawableCompat.setTint(drawable, contentItem.getColor());
        }

        // Three cases: no primary data with a color gives the tinted icon; primary data loads the
        // artwork whatever the color; neither clears the cover to null so a recycled holder does
        // not show an earlier image.
        if (contentItem.getPrimaryData() == null && contentItem.getColor() != 0) {
            coverView.setImageDrawable(drawable);
        } else if (contentItem.getPrimaryData() != null) {
            Glide.with(fragment).load(contentItem.getArtwork(true))
                    .placeholder(drawable).fallback(drawable)
                    .bitmapTransform(imageTransformation)
                    .into(coverView);
        } else {
            coverView.setImageDrawable(null);
        }
    }
}
