/*
 * Builds list view holders for an advertisement claim row. One of two factories inflates a layout
 * whose root is an AdView and picks three Glide bitmap transformations for it. The private
 * constructor stores those transformations and routes clicks on the ad's claim view to a
 * ClaimClickListener. create uses ad_item_claim, with one flat transformation shared by the
 * primary and secondary slots and a center crop as the third. createCompact uses
 * ad_item_claim_compact, with a rounded cover transformation first. The transformations are kept
 * in public final fields for binding code to read; nothing here applies them.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class AdClaimViewHolder extends LyricsViewHolderRoot.ViewHolder {

    /**
     * Same object as itemView, kept with its AdView type so callers need no cast.
     */
    public final AdView adView;

    @NonNull
    public final BitmapTransformation primaryTransformation;

    @NonNull
    public final BitmapTransformation secondaryTransformation;

    @NonNull
    public final BitmapTransformation tertiaryTransformation;

    private AdClaimViewHolder(@NonNull AdView itemView,
                              @NonNull final ClaimClickListener claimClickListener,
                              @NonNull BitmapTransformation primaryTransformation,
                              @NonNull BitmapTransformation secondaryTransformation,
                              @NonNull BitmapTransformation tertiaryTransformation) {
        super(itemView);

        this.adView = itemView;
        this.primaryTransformation = primaryTransformation;
        this.secondaryTransformation = secondaryTransformation;
        this.tertiaryTransformation = tertiaryTransformation;

        // The listener is attached once per holder, so every later bind reuses it. The callback
        // takes no argument, so the receiver learns nothing about which row was clicked.
        this.adView.getAdvertisementClaim().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                claimClickListener.onClaimClicked();
            }
        });
    }

    @NonNull
    private static AdClaimViewHolder inflate(@LayoutRes int resId,
                                             @NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent,
                                             @NonNull ClaimClickListener claimClickListener,
                                             @NonNull BitmapTransformation primaryTransformation,
                                             @NonNull BitmapTransformation secondaryTransformation,
                                             @NonNull BitmapTransformation tertiaryTransformation) {
        // The layout's root view must be an AdView, or this cast throws ClassCastException.
        // Passing false for attachToRoot uses parent only for layout parameters and leaves adding
        // the view to the caller.
        AdView view = (AdView) inflater.inflate(resId, parent, false);

        return new AdClaimViewHolder(view, claimClickListener, primaryTransformation, secondaryTransformation, tertiaryTransformation);

    }

    @NonNull
    public static AdClaimViewHolder create(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent,
                                           @NonNull ClaimClickListener claimClickListener) {

        Context context = parent.getContext();

        // One instance serves both the primary and the secondary slot.
        CoverTransformation blackBackgroundTransformation = TransformationFactory.createFlatTransformation(context);

        return inflate(R.layout.ad_item_claim, inflater, parent, claimClickListener,
                blackBackgroundTransformation,
                blackBackgroundTransformation,
                TransformationFactory.createCenterCropTransformation(context));
    }

    @NonNull
    public static AdClaimViewHolder createCompact(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent,
                                                  @NonNull ClaimClickListener claimClickListener) {

        Context context = parent.getContext();

        return inflate(R.layout.ad_item_claim_compact, inflater, parent, claimClickListener,
                new RoundedCoverTransformation(context, 9, context.getResources().getDimensionPixelSize(R.dimen.cover_item_corner_radius)),
                TransformationFactory.createFlatTransformation(context),
                TransformationFactory.createCenterCropTransformation(context));
    }

    /**
     * Called from the claim view's click handler, so it runs on the main thread once per click.
     */
    public interface ClaimClickListener {

        void onClaimClicked();

    }

}
