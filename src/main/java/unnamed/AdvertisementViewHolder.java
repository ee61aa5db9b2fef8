package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * View holder responsible to bind an advertisement item.
 */
public abstract class AdvertisementViewHolder extends BaseItemHolder {
    private final AdView advertisementView;
    protected final BitmapTransformation centerCropTransformation;
    protected final BitmapTransformation roundedTransformationSmall;
    protected final BitmapTransformation roundedTransformationLarge;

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
    public AdvertisementViewHolder(final Fragment fragment, View itemView, @NonNull ItemActions itemActions, @NonNull ItemsProvider itemsProvider) {
        super(fragment, itemView, itemActions, itemsProvider);

        Context context = itemView.getContext();
        // Both rounded transformations use this same radius and differ only in their first numeric
        // argument.
        final int radius = context.getResources().getDimensionPixelSize(2131427454);
        this.centerCropTransformation = new CenterCrop(context);
        this.roundedTransformationSmall = new RoundedCoverTransformation(context, 9, radius);
        this.roundedTransformationLarge = new RoundedCoverTransformation(context, 15, radius);
        // The item view must be an AdView, otherwise this cast throws.
        this.advertisementView = (AdView) itemView;

        this.advertisementView.getAdvertisementClaim().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deep link is built and launched when the claim is tapped, using the
                // fragment's context at that moment.
                OfferDeepLink.Builder builder = new OfferDeepLink.Builder(1);
                DeepLinkNavigator.Builder.from(fragment.getContext()).withDeepLink(
                        builder.build())
                        .navigate();
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem();
            }
        });
    }

    @Override
    protected final void bindItem(ContentItem contentItem) {
        AdResponse advertisement = contentItem.getAdvertisement();
        // The content item must carry an advertisement, because subclasses receive it as @NonNull.
        onAdvertisementBound(advertisement);
    }

    /**
     * To be invoked when the view holder should update its view as an advertisement item.
     *
     * @param advertisement
     * The advertisement loaded for this item.
     */
    protected abstract void onAdvertisementBound(@NonNull AdResponse advertisement);
}
