/*
 * Sends the old and new phone numbers, each with its country ISO code, plus an activation code as
 * five named parameters. Nothing is stored in fields and the key is empty.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Changes the user's phone number from one number to another, confirmed with an activation code.
 */
public class UpdatePhoneNumberRequest extends SpongeRequest {

    private static final String TAG = UpdatePhoneNumberRequest.class.getCanonicalName();

    public UpdatePhoneNumberRequest(MediaInfo2 info, @NonNull String countryIsoFrom, @NonNull String phoneNumberFrom,
                                    @NonNull String countryIsoTo, @NonNull String phoneNumberTo, @NonNull String activationCode) {
        super(info);
        // The FROM pair comes from the first two arguments and the TO pair from the next two, so
        // swapping the argument order would swap the old and new numbers.
        setParams("COUNTRY_ISO_FROM", countryIsoFrom,
                "PHONE_NUMBER_FROM", phoneNumberFrom,
                "COUNTRY_ISO_TO", countryIsoTo,
                "PHONE_NUMBER_TO", phoneNumberTo,
                "ACTIVATION_CODE", activationCode);
    }

    @Override
    public final String getMethodName() {
        return "mobile_updatePhoneNumber";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }

}
