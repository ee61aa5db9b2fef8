package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * View holder for an item that must show a row with a large image, and text
 * labels : a title, a subtitle and a detail.
 */
public final class ImageRowViewHolder extends BaseItemHolder {
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView detailView;
    private final TextView extraView;
    private final TextView labelView;
    private final ImageView coverView;

    @NonNull private final BitmapTransformation transformation;

    /**
     *
     * @param fragment
     * The fragment that hosts this view holder
     * @param itemView
     * The item view
     * @param itemActions
     * The item actions callback handler
     * @param itemsProvider
     * The item provider
     * @param transformation
     * The transformation to apply to the loaded image.
     */
    public ImageRowViewHolder(@NonNull final Fragment fragment, @NonNull View itemView, @NonNull ItemActions itemActions, @NonNull ItemsProvider itemsProvider, @NonNull BitmapTransformation transformation) {
        super(fragment, itemView, itemActions, itemsProvider);
        // All five text ids and the cover id must exist in the layout, because setTextOrHide does
        // not check for null views.
        this.coverView = (ImageView) itemView.findViewById(R.id.cover_image);
        this.titleView = (TextView) itemView.findViewById(android.support.design.R.id.title);
        this.subtitleView = (TextView) itemView.findViewById(R.id.search_row_subtitle);
        this.detailView = (TextView) itemView.findViewById(R.id.search_row_detail);
        this.extraView = (TextView) itemView.findViewById(R.id.search_row_header_detail);
        this.labelView = (TextView) itemView.findViewById(R.id.search_row_header_label);

        this.transformation = transformation;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem();
            }
        });
    }

    private static void setTextOrHide(TextView textView, String text) {
        // Null or empty text hides the view, and any text it held is left in place.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);

            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void bindItem(ContentItem contentItem) {
        setTextOrHide(titleView, contentItem.getTitle());
        setTextOrHide(subtitleView, contentItem.getSubtitle());
        setTextOrHide(detailView, contentItem.getCaption());
        setTextOrHide(extraView, contentItem.getFooterText());
        setTextOrHide(labelView, contentItem.getLabel());

        // Clearing first cancels any request still loading into this recycled view, so an older
        // image cannot arrive after the new one.
        Glide.clear(coverView);
        // No disk cache is used, so every bind fetches the artwork again unless it is still in
        // memory.
        Glide.with(fragment).load(contentItem.getArtwork(true))
                .placeholder(2130838141)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(transformation)
                .into(coverView);
    }
}
