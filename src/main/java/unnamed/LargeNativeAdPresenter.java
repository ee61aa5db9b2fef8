/*
 * Binds an AdResponse to a LargeNativeAdView. The four text fields go to the view's bind, and the
 * cover image and the icon load through Glide with transformations inherited from
 * AdvertisementViewHolder. The container is registered with the ad last, after the texts are set
 * and the image requests started.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.garlemex.android.ui.recyclerview.widget.LargeNativeAdView;

public final class LargeNativeAdPresenter extends AdvertisementViewHolder {

    private final LargeNativeAdView adView;


    public LargeNativeAdPresenter(Fragment fragment, LargeNativeAdView itemView, @NonNull ItemActions itemActions, @NonNull ItemsProvider itemsProvider) {
        super(fragment, itemView, itemActions, itemsProvider);
        adView = itemView;
    }

    @Override
    protected final void onAdvertisementBound(@NonNull AdResponse adResponse) {

        adView.bind(adResponse.getTitle(), adResponse.getBody(), adResponse.getCallToAction(), adResponse.getSponsoredLabel());

        // With no image URL, the image view is reset to the placeholder so a recycled holder never
        // keeps the previous ad's picture.
        if (!TextUtils.isEmpty(adResponse.getCoverUrl())) {
            // Center crop runs before the small rounded-corner transformation; the placeholder
            // shows while the image loads.
            Glide.with(adView.getContext())
                    .load(Uri.parse(adResponse.getCoverUrl()))
                    .transform(centerCropTransformation, roundedTransformationSmall)
                    .placeholder(R.drawable.placeholder_ad_image)
                    .into(adView.getAdImageView());
        } else {
            Glide.with(adView.getContext())
                    .load((Uri) null)
                    .placeholder(R.drawable.placeholder_ad_image)
                    .into(adView.getAdImageView());
        }

        // An empty icon URL hides the icon with GONE so it takes no space. A present URL sets
        // VISIBLE again, which a recycled holder needs after an earlier GONE.
        if (!TextUtils.isEmpty(adResponse.getIconUrl())) {
            Glide.with(adView.getContext())
                    .load(Uri.parse(adResponse.getIconUrl()))
                    .transform(centerCropTransformation, roundedTransformationLarge)
                    .placeholder(R.drawable.placeholder_ad_image)
                    .into(adView.getIconView());
            adView.getIconView().setVisibility(View.VISIBLE);
        } else {
            adView.getIconView().setVisibility(View.GONE);
        }

        // Runs last, once the texts are bound and both image requests are issued.
        adResponse.registerView(adView.getContainerView());
    }

}
