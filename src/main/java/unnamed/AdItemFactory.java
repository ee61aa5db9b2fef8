/*
 * Adapts ad responses into list rows. createViewHolder builds a compact or a regular ad holder
 * wired to the claim click listener. bindViewHolder fills that holder's texts, loads the cover and
 * icon images through Glide, and last registers the container view with the ad response. The
 * factory keeps only the listener and the compact flag, so one instance can serve every ad row of
 * a list.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.List;

public final class AdItemFactory implements LyricsViewHolderFactoryBase<AdResponse> {
  @NonNull
  private final AdClaimViewHolder.ClaimClickListener viewFactory;
  /**
   * Fixed at construction, so every holder this factory creates uses the same layout variant.
   */
  private final boolean isCompact;

  public AdItemFactory(@NonNull AdClaimViewHolder.ClaimClickListener claimClickListener, boolean compact) {
    viewFactory = claimClickListener;
    isCompact = compact;
  }



  @Override
  public final void bindViewHolder(Object item, LyricsViewHolderRoot.ViewHolder viewHolder, List payloads) {
    // Both casts assume the adapter pairs this factory only with ad items and the holders it
    // created; anything else throws ClassCastException.
    AdResponse adResponse = (AdResponse) item;
    AdClaimViewHolder adClaimViewHolder = (AdClaimViewHolder) viewHolder;
    adClaimViewHolder.adView.bind(adResponse.getTitle(), adResponse.getBody(), adResponse.getSponsoredLabel(), adResponse.getCallToAction());
    Context context = (adClaimViewHolder.adView).getContext();
    if (!TextUtils.isEmpty(adResponse.getCoverUrl())) {
      // The holder's tertiary transformation runs first, then its primary one. The icon load below
      // keeps the tertiary one and swaps the primary for the secondary.
      Glide.with(context).load(Uri.parse(adResponse.getCoverUrl())).transform(new BitmapTransformation[]{adClaimViewHolder.tertiaryTransformation, adClaimViewHolder.primaryTransformation}).placeholder(2130838141).into((adClaimViewHolder.adView).getAdImageView());
    } else {
      // A null model cancels any pending load on this view and clears the image left by a recycled holder.
      Glide.with(context).load((Uri) null).into((adClaimViewHolder.adView).getAdImageView());
    }

    if (!TextUtils.isEmpty(adResponse.getIconUrl())) {
      Glide.with(context).load(Uri.parse(adResponse.getIconUrl())).transform(new BitmapTransformation[]{adClaimViewHolder.tertiaryTransformation, adClaimViewHolder.secondaryTransformation}).placeholder(2130838141).into(adClaimViewHolder.adView.getIconView());
      // Visibility is set on every bind because holders are recycled: a holder that hid its icon
      // for an ad without one must show it again here.
      adClaimViewHolder.adView.getIconView().setVisibility(View.VISIBLE);
    } else {
      adClaimViewHolder.adView.getIconView().setVisibility(View.GONE);
    }

    adResponse.registerView(adClaimViewHolder.adView.getContainerView());
  }

  @Override
  public final LyricsViewHolderRoot.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return this.isCompact ? AdClaimViewHolder.createCompact(layoutInflater, viewGroup, viewFactory) : AdClaimViewHolder.create(layoutInflater, viewGroup, viewFactory);
  }
}
