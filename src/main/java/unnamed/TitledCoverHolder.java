/*
 * Binds a titled cover card. The constructor finds the title, subtitle, detail and cover views,
 * rounds the cover on Lollipop and newer, and makes the whole card open the item. bindItem shows
 * or hides each text. It loads the cover from the item's artwork through Glide, or else uses a
 * tint color, a fallback resource or a small placeholder.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class TitledCoverHolder extends BaseItemHolder {
    private final ImageView coverView;
    private final BitmapTransformation placeholderTransform;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView detailView;

    public TitledCoverHolder(
            @NonNull Fragment fragment,
            @NonNull View itemView,
            @NonNull ActionHandler itemActions,
            @NonNull ItemsProvider itemsProvider,
            @NonNull BitmapTransformation placeholderTransform
    ) {
        super(fragment, itemView, itemActions, itemsProvider);
        this.placeholderTransform = placeholderTransform;
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        detailView = itemView.findViewById(R.id.details);
        coverView = itemView.findViewById(R.id.cover);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coverView.setOutlineProvider(OutlineProviders.roundedOutline);
        }
        // when card is clicked
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItem();
            }
        });
    }

    /**
     * A null view is ignored. Null or empty text only sets GONE and leaves the previous text in
     * the view, hidden; non-empty text is set and shown.
     */
    private static void setTextOrHide(@Nullable TextView view, @Nullable String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private Drawable getPlaceholderDrawable() {
        // The small default cover serves both as the last local fallback and as Glide's error
        // image.
        return AppCompatDrawableManager.get().getDrawable(fragment.getContext(), R.drawable.default_cover_small);
    }

    @CallSuper
    @Override
    protected final void bindItem(ContentItem item) {
        // show the title and subtitle and details
        setTextOrHide(titleView, item.getTitle());
        setTextOrHide(subtitleView, item.getCaption());
        setTextOrHide(detailView, item.getBadgeText());
        // show the cover
        Object image = item.getArtwork(false);
        // Without artwork a local cover is chosen. With artwork, Glide loads it with the catalog
        // placeholder, the small default cover on error and the given transform.
        if (image == null) {
            // Any non-zero color is used as a tint, including a fully transparent one such as
            // 0x00FF0000; only 0 falls through to the fallback resource.
            if (item.getColor() != 0) {
                // Wrap the drawable and tint it
                final Context ctx = fragment.getContext();
                final ImageView coverView = this.coverView;
                coverView.setImageDrawable(DrawableUtils.createTinted(ctx, R.drawable.item_playlist_background, item.getColor()));
            } else if (item.getFallbackResId() != 0) {
                // Reached when the color is 0 and the item has a non-zero fallback resource id.
                coverView.setImageResource(item.getFallbackResId());
            } else {
                // Used when there is no artwork, the color is 0 and there is no fallback resource.
                coverView.setImageDrawable(getPlaceholderDrawable());
            }
        } else {
            // load the image
            Glide.with(fragment)
                    .load(image)
                    .error(getPlaceholderDrawable())
                    .placeholder(R.drawable.catalog_holder)
                    .bitmapTransform(placeholderTransform)
                    .into(coverView);
        }
    }
}
