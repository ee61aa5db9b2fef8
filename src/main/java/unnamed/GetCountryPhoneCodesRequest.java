/*
 * Request for mobile_getCountryPhoneCodes with no parameters of its own and an empty key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetCountryPhoneCodesRequest extends SpongeRequest {

    public GetCountryPhoneCodesRequest(MediaInfo2 mediaInfos) {
        super(mediaInfos);
    }

    @Override
    public final String getMethodName() {
        return "mobile_getCountryPhoneCodes";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
