/*
 * Asks the server to send an activation code to a phone number. The parameters are the country,
 * the number, whether the phone already exists and a swap flag. The cache key is empty.
 */
package unnamed;

import android.support.annotation.NonNull;

public class SendPhoneActivationCodeRequest extends SpongeRequest {

	private static final String TAG = SendPhoneActivationCodeRequest.class.getCanonicalName();

	public SendPhoneActivationCodeRequest(final MediaInfo2 mediaInfo, @NonNull final String countryIso,
	        @NonNull final String phoneNumber, final boolean isPhoneExisting, boolean isSetAsMain) {
		super(mediaInfo);
		// The isSetAsMain argument is sent under the name SWAP.
		setParams("COUNTRY_ISO", countryIso, "PHONE_NUMBER", phoneNumber, "PHONE_EXIST", isPhoneExisting, "SWAP",
		        isSetAsMain);
	}

	@Override
	public final String getMethodName() {
		return "mobile_sendPhoneActivationCode";
	}

	@NonNull
    @Override
	public final String getKey() {
		return "";
	}
}
