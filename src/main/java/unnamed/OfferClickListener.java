package unnamed;

import android.support.annotation.Nullable;

import com.garlemex.core.data.model.offer.AvailableOffer;

/**
 * Told when an offer row is clicked. The offer is the one bound to the row, null before any bind.
 */
public interface OfferClickListener {

    void onOfferClicked(@Nullable AvailableOffer offer);
}
