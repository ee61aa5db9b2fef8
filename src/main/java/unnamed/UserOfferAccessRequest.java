/*
 * Asks for the user's offer access. It passes the origin from the bundle and the Play Services
 * availability status. An offer_id pair is appended unless the bundle holds the no-offer marker.
 */
package unnamed;

import android.support.annotation.NonNull;

import deezer.android.app.DZMidlet;

public final class UserOfferAccessRequest extends SpongeRequest {
	public UserOfferAccessRequest(final MediaInfo2 mediaInfo, final TypedBundle bundle) {
		super(mediaInfo);
        final String offerId = bundle.getString("key__offer_id");
        Object[] params = {"origin", bundle.getString("key__origin"),
                "google_play_services_availability",
                PlayServicesUtil.playServicesStatus(DZMidlet.instance)};
        // A null offer id is not equal to the marker either, so it is appended as well.
        if(!"param__no_offer_id".equals(offerId)) {
            params = ArrayUtils.concat(params, new Object[][]{{"offer_id", offerId}});
        }
        setParams(params);
    }

	@Override
	public final String getMethodName() {
		return "payment.getUserOfferAccess";
	}

    @NonNull
    @Override
	public final String getKey() {
		return "";
	}
}
