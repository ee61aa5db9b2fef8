/*
 * Binds an AdResponse to a NativeAdView the way LargeNativeAdPresenter does, with four
 * differences: it loads the icon before the cover, uses the large rounded transformation for both
 * images, shows no placeholder for the icon, and empties the image view when the ad has no cover.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garlemex.android.ui.recyclerview.widget.NativeAdView;

public final class NativeAdPresenter extends AdvertisementViewHolder {

    private final NativeAdView adView;

    public NativeAdPresenter(Fragment fragment, NativeAdView itemView, @NonNull ItemActions itemActions, @NonNull ItemsProvider itemsProvider) {
        super(fragment, itemView, itemActions, itemsProvider);
        adView = itemView;
    }

    @Override
    protected final void onAdvertisementBound(@NonNull AdResponse adResponse) {

        adView.bind(adResponse.getTitle(), adResponse.getBody(), adResponse.getCallToAction(), adResponse.getSponsoredLabel());

        final Context context = adView.getContext();

        // The icon shows only when there is a URL. GONE removes it from the layout, and VISIBLE
        // restores it on a recycled holder.
        if (!TextUtils.isEmpty(adResponse.getIconUrl())) {
            Glide.with(context)
                    .load(Uri.parse(adResponse.getIconUrl()))
                    .transform(centerCropTransformation, roundedTransformationLarge)
                    .into(adView.getIconView());

            adView.getIconView().setVisibility(View.VISIBLE);
        } else {
            adView.getIconView().setVisibility(View.GONE);
        }

        // With no image URL, the image view is cleared so a recycled holder never keeps a stale image.
        if (!TextUtils.isEmpty(adResponse.getCoverUrl())) {
            Glide.with(context)
                    .load(Uri.parse(adResponse.getCoverUrl()))
                    .transform(centerCropTransformation, roundedTransformationLarge)
                    .placeholder(R.drawable.placeholder_ad_image)
                    .into(adView.getAdImageView());
        } else {
            // Clearing cancels any request still loading into this view, so an earlier ad's image
            // cannot land afterwards; setting null then empties the view.
            Glide.clear(adView.getAdImageView());
            adView.getAdImageView().setImageDrawable(null);
        }

        // Registration follows binding the texts and starting the image loads.
        adResponse.registerView(adView.getContainerView());
    }

}
