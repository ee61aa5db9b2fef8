/*
 * Parses a JSON array of available offers into lists grouped by category and by whether each offer
 * has a multi-account offer. parseOffers clears every list, reads each element with a Jackson
 * ObjectReader, sorts it into the operator or other lists, and then rebuilds allOffers from those
 * two groups. validOffers keeps parse order and supplies the primary offer.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.garlemex.core.data.model.offer.AvailableOffer;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferHolder {

    public static final String TAG = OfferHolder.class.getSimpleName();

    private final List<AvailableOffer> operatorOffers = new ArrayList<>();
    public final List<AvailableOffer> operatorValidOffers = new ArrayList<>();
    private final List<AvailableOffer> otherOffers = new ArrayList<>();
    private final List<AvailableOffer> otherValidOffers = new ArrayList<>();
    public final List<AvailableOffer> validOffers = new ArrayList<>();
    public String category = null;
    /** The offer box page of the user (login answer "OFFER_BOX_URL"). */
    public String offerBoxUrl;

    public final List<AvailableOffer> allOffers = new ArrayList<>();

    @Nullable
    public final AvailableOffer getPrimaryOffer() {
        // First entry of validOffers in parse order; the result is annotated nullable for the case
        // where no offer passed the multi-account check.
        return CollectionUtils.getOrNull(validOffers, 0);
    }

    public final void parseOffers(JSONArray core) {
        // The lock covers both clearing and refilling so the lists change together; clear() called
        // on its own takes no lock.
        synchronized (this) {
            clear();
            ObjectReader availableReader = ObjectMapperHolder.getAvailableOfferReader();
            for (int i = 0; i < core.length(); i++) {
                JSONObject asset = core.optJSONObject(i);
                String json = asset.toString();
                try {
                    AvailableOffer item = availableReader.readValue(json);

                    String category = item.getCategory();
                    // A missing category becomes "unknown", which, like any value other than
                    // "operator", falls to the default branch; a switch on a null String would
                    // throw.
                    if (category == null) {
                        category = "unknown";
                    }
                    switch (category) {
                        case "operator":
                            // A valid offer goes both into its group's valid list and into
                            // validOffers, and every offer, valid or not, goes into its group's
                            // full list.
                            if (item.hasMultiAccountOffer()) {
                                operatorValidOffers.add(item);
                                validOffers.add(item);
                            }
                            operatorOffers.add(item);
                            break;
                        default:
                            if (item.hasMultiAccountOffer()) {
                                otherValidOffers.add(item);
                                validOffers.add(item);
                            }
                            otherOffers.add(item);
                            break;
                    }

                } catch (IOException e) {
                    new StringBuilder("Exception trying to parse an available offer: ").append(e.getMessage());
                    Logger.e();
                }
            }
            // allOffers is filled only after the loop, so it lists all operator offers before the
            // others regardless of array order; for example, [other A, operator B] yields [B, A].
            allOffers.addAll(operatorOffers);
            allOffers.addAll(otherOffers);
        }
    }

    public final void clear() {
        operatorOffers.clear();
        otherOffers.clear();
        validOffers.clear();
        operatorValidOffers.clear();
        otherValidOffers.clear();
        allOffers.clear();
    }
}
