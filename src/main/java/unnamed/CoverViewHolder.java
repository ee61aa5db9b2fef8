/*
 * Binds an item to a row that adds a cover image to the title and second line it inherits. For
 * items of view type 8, the image at the item's URL is loaded through Glide with a rounded, tinted
 * cover transformation, plus placeholder and error drawables. For view types 11 and 12, an icon
 * resource is shown instead, and the item sets its visibility and selected state. onBindDetails
 * first runs the inherited layout changes, then resizes the cover and overrides its padding and
 * margins one side at a time from the card pair's target geometry.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

public final class CoverViewHolder extends TwoLineViewHolder {
    /**
     * Reused across binds; each view type branch sets only what it needs, so other view types
     * leave the image as the previous bind left it.
     */
    private final ImageView coverView;

    public CoverViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        this.coverView = (ImageView) this.itemView.findViewById(R.id.ImageView_viewHolder_cover);
    }

    @Override
    public final void bind(ListItem listItem, List<Object> payloads) {
        // The inherited bind fills the two text lines before the cover is set up.
        super.bind(listItem, payloads);
        switch (listItem.getViewType()) {
            case 8:
                MultiLineItem multiLineItem = (MultiLineItem) listItem;
                Context context = this.context;
                String coverUrl = multiLineItem.url;
                // The transformation is sized from the show cover width and the smaller corner
                // radius and tinted with the light orange accent, and the default crop strategy is
                // used.
                Glide.with(context).load(coverUrl).transform(new BitmapTransformation[]{CoverTransformation.create(context, context.getResources().getDimensionPixelSize(R.dimen.cover_show_width), context.getResources().getDimensionPixelSize(R.dimen.episode_image_rounded_corner_smaller), ContextCompat.getColor(context, R.color.accent_orange_light), CropStrategy.DEFAULT)}).placeholder(R.drawable.wide_cover).error(R.drawable.wide_cover_error).into(this.coverView);
                return;
            case 11:
            case 12:
                IconSubtitleBase iconSubtitleBase = (IconSubtitleBase) listItem;
                this.coverView.setImageDrawable(ContextCompat.getDrawable(this.context, iconSubtitleBase.iconRes));
                // INVISIBLE rather than GONE keeps the icon's space, so the text lines don't shift
                // when the icon is turned off.
                if (iconSubtitleBase.iconEnabled) {
                    this.coverView.setVisibility(View.VISIBLE);
                } else {
                    this.coverView.setVisibility(View.INVISIBLE);
                }
                // The selected flag lets a state-list drawable show a different look for the
                // chosen entry.
                this.coverView.setSelected(iconSubtitleBase.selected);
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onBindDetails(@NonNull CardPair cardPair) {
        super.onBindDetails(cardPair);
        // A null target means the card pair has no cover geometry, and the cover keeps its layout
        // sizes, padding and margins.
        ViewGeometry viewGeometry = cardPair.target;
        if (viewGeometry != null) {
            ViewGroup.LayoutParams layoutParams = this.coverView.getLayoutParams();
            int paddingLeft;
            int paddingTop;
            int paddingRight;
            int paddingBottom;
            // The anchor point holds pixel sizes: x becomes the width and y the height.
            if (viewGeometry.anchorPoint != null) {
                layoutParams.width = viewGeometry.anchorPoint.x;
                layoutParams.height = viewGeometry.anchorPoint.y;
            }
            // A side of -1 keeps the cover's current value
            if (viewGeometry.padding != null) {
                Rect padding = viewGeometry.padding;
                ImageView imageView = this.coverView;
                // For example, padding (-1, 8, -1, 4) on a cover whose padding is 2 on each side
                // gives (2, 8, 2, 4).
                if (padding.left != -1) {
                    paddingLeft = padding.left;
                } else {
                    paddingLeft = this.coverView.getPaddingLeft();
                }
                if (padding.top != -1) {
                    paddingTop = padding.top;
                } else {
                    paddingTop = this.coverView.getPaddingTop();
                }
                if (padding.right != -1) {
                    paddingRight = padding.right;
                } else {
                    paddingRight = this.coverView.getPaddingRight();
                }
                if (padding.bottom != -1) {
                    paddingBottom = padding.bottom;
                } else {
                    paddingBottom = this.coverView.getPaddingBottom();
                }
                imageView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // Margins change only if the cover's layout params support margins; otherwise the
            // bounds are ignored.
            if (viewGeometry.bounds != null && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                Rect bounds = viewGeometry.bounds;
                int leftMargin;
                int topMargin;
                int rightMargin;
                int bottomMargin;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                if (bounds.left != -1) {
                    leftMargin = bounds.left;
                } else {
                    leftMargin = marginLayoutParams.leftMargin;
                }
                if (bounds.top != -1) {
                    topMargin = bounds.top;
                } else {
                    topMargin = marginLayoutParams.topMargin;
                }
                if (bounds.right != -1) {
                    rightMargin = bounds.right;
                } else {
                    rightMargin = marginLayoutParams.rightMargin;
                }
                if (bounds.bottom != -1) {
                    bottomMargin = bounds.bottom;
                } else {
                    bottomMargin = marginLayoutParams.bottomMargin;
                }
                // Sides marked -1 keep their current margin, so bounds (0, -1, 0, -1) reset only
                // the left and right margins.
                marginLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            }
        }
    }
}
