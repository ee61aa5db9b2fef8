/*
 * Binds an item's subtitle to the first line and its title to a second line, and hides the second
 * line when the title is empty. The context taken from the views serves colour lookups, here and
 * in subclasses such as CoverViewHolder. onBindDetails applies a card's placement: padding and
 * margins for the container, one side at a time, and text colour and size for the first line.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TwoLineViewHolder extends ItemHolder {
    /**
     * Protected so subclasses can resolve colours and dimensions without looking up the context
     * again.
     */
    protected final Context context;
    private final ViewGroup container;
    private final TextView subtitleView;
    private final TextView titleView;

    public TwoLineViewHolder(View view, ViewBinder viewBinder) {
        super(view, viewBinder);
        this.container = (ViewGroup) this.itemView.findViewById(R.id.LinearLayout_viewHolder_container);
        this.titleView = (TextView) this.itemView.findViewById(R.id.TextView_viewHolder_title);
        this.subtitleView = (TextView) this.itemView.findViewById(R.id.TextView_viewHolder_description);
        this.context = this.subtitleView.getContext();
    }

    @Override
    public void bind(ListItem listItem, List<Object> payloads) {
        super.bind(listItem, payloads);
        this.titleView.setText(listItem.subtitle);
        // The early return skips the colour logic, so a hidden second line keeps its old colour.
        if (TextUtils.isEmpty(listItem.title)) {
            this.subtitleView.setVisibility(View.GONE);
            return;
        }
        this.subtitleView.setVisibility(View.VISIBLE);
        this.subtitleView.setText(listItem.title);
        // For view type 4 the colour depends on whether the item has an icon; other types keep the
        // colour from the layout or an earlier bind.
        if (listItem.getViewType() == 4) {
            if (listItem.icon != null) {
                this.subtitleView.setTextColor(ContextCompat.getColor(this.context, R.color.secondary_icon_light));
            } else {
                this.subtitleView.setTextColor(ContextCompat.getColor(this.context, R.color.text_secondary_light));
            }
        }
    }

    /**
     * Final, so subclasses can't take over clicks; every id goes to the base handler.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default:
                super.onClick(view);
                return;
        }
    }

    @Override
    protected void onBindDetails(@NonNull CardPair cardPair) {
        super.onBindDetails(cardPair);
        Bounds bounds = cardPair.placement;
        if (bounds != null) {
            // A side of -1 keeps the container's current value
            if (bounds.padding != null) {
                Rect padding = bounds.padding;
                int paddingLeft;
                int paddingTop;
                int paddingRight;
                int paddingBottom;
                ViewGroup viewGroup = this.container;
                // For example, padding (16, -1, 16, -1) on a container padded (4, 8, 4, 8) gives
                // (16, 8, 16, 8).
                if (padding.left != -1) {
                    paddingLeft = padding.left;
                } else {
                    paddingLeft = this.container.getPaddingLeft();
                }
                if (padding.top != -1) {
                    paddingTop = padding.top;
                } else {
                    paddingTop = this.container.getPaddingTop();
                }
                if (padding.right != -1) {
                    paddingRight = padding.right;
                } else {
                    paddingRight = this.container.getPaddingRight();
                }
                if (padding.bottom != -1) {
                    paddingBottom = padding.bottom;
                } else {
                    paddingBottom = this.container.getPaddingBottom();
                }
                viewGroup.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // Margins change only when the container's layout params support them; -1 again keeps
            // the current side.
            if (bounds.insets != null && (this.container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                Rect insets = bounds.insets;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.container.getLayoutParams();
                int leftMargin = insets.left != -1 ? insets.left : marginLayoutParams.leftMargin;
                int topMargin = insets.top != -1 ? insets.top : marginLayoutParams.topMargin;
                int rightMargin = insets.right != -1 ? insets.right : marginLayoutParams.rightMargin;
                int bottomMargin = insets.bottom != -1 ? insets.bottom : marginLayoutParams.bottomMargin;
                marginLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            }
            // Colour and size apply whenever a placement is present, even when its padding and
            // insets are null.
            this.titleView.setTextColor(bounds.width);
            this.titleView.setTextSize(bounds.height);
        }
    }
}
