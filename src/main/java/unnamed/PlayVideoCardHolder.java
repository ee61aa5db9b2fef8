/*
 * Binds a video card. The constructor finds the title, subtitle, detail and cover views, rounds
 * the cover outline on Lollipop and newer, and sets up a play button with a label and an icon.
 * Both that button and the whole card call openItem, so a tap anywhere opens the item. bindItem
 * fills each text view or hides it when the text is empty. It takes the cover from the artwork,
 * else a tint color, a fallback resource or a small placeholder, in that order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class PlayVideoCardHolder extends BaseItemHolder {
    private final ImageView coverView;
    private final BitmapTransformation placeholderTransform;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView detailView;

    public PlayVideoCardHolder(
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
        // setOutlineProvider exists only from API 21, so older devices skip the rounded outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            coverView.setOutlineProvider(OutlineProviders.roundedOutline);
        }
        // The context comes from the fragment, so the fragment must be attached when the holder is
        // built for the drawable and resource lookups below.
        final Context context = fragment.getContext();
        // Set up the play button with its label and icon
        final TextView button = itemView.findViewById(R.id.play_click_area);
        // The button label is produced by FormattedText from the action.playvideo key.
        button.setText(FormattedText.of("action.playvideo"));
        final Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_play_video);
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // Adds a tiny gap between the icon and the label.
        button.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.spacing_tinier));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItem();
            }
        });
        // The whole view not just the button can trigger the item action
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItem();
            }
        });
    }

    /**
     * A null view is ignored. Empty text clears the view and hides it with GONE, so a reused card
     * shows no stale text; non-empty text is set and shown.
     */
    private static void setTextOrHide(@Nullable TextView view, @Nullable String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText("");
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
            final int color = item.getColor();
            // Only a color with alpha above 0 is used as a tint. A fully transparent color such as
            // 0x00FF0000 falls through to the fallback checks.
            if (Color.alpha(color) > 0) {
                // Wrap the drawable and tint it
                final Context ctx = fragment.getContext();
                final ImageView coverView = this.coverView;
                coverView.setImageDrawable(DrawableUtils.createTinted(ctx, R.drawable.item_playlist_background, item.getColor()));
            } else if (item.getFallbackResId() != 0) {
                // Reached when the color is fully transparent and the item has a non-zero fallback
                // resource id.
                coverView.setImageResource(item.getFallbackResId());
            } else {
                // Used when there is no artwork, no visible color and no fallback resource.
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
