/*
 * Sends the country ISO code, phone number, ARL and activation code as four named parameters under
 * "mobile_updatePhoneNumberAfterExpiredARL". The key is empty and no response handling is
 * overridden here.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Updates the user's phone number after the ARL expired, confirmed with an activation code.
 */
public class UpdatePhoneNumberAfterExpiredArlRequest extends SpongeRequest {

    private static final String TAG = UpdatePhoneNumberAfterExpiredArlRequest.class.getCanonicalName();

    /**
     * None of the arguments is stored in a field; all four go straight into the request
     * parameters.
     */
    public UpdatePhoneNumberAfterExpiredArlRequest(MediaInfo2 info, @NonNull String countryIso, @NonNull String phoneNumber,
                                                   @NonNull final String arl, @NonNull String activationCode) {
        super(info);
        setParams("COUNTRY_ISO", countryIso,
                "PHONE_NUMBER", phoneNumber,
                "ARL", arl,
                "ACTIVATION_CODE", activationCode);
    }

    @Override
    public final String getMethodName() {
        return "mobile_updatePhoneNumberAfterExpiredARL";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }

}
