/*
 * Link row for an AvailableOffer: a tap anywhere on the row passes the offer field, as it stands
 * at tap time and possibly still null, to the OfferClickListener.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.garlemex.android.ui.recyclerview.widget.LinkView;
import com.garlemex.core.data.model.offer.AvailableOffer;

public final class OfferViewHolder extends LyricsViewHolderRoot.ViewHolder {
    public AvailableOffer offer;

    @NonNull public LinkView linkView;

    public OfferViewHolder(@NonNull LinkView itemView, @NonNull final OfferClickListener handler) {
        super(itemView);

        linkView = itemView;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onOfferClicked(offer);
            }
        });
    }
}
