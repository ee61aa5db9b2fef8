/*
 * Requests a radio's page under "mobile_pageRadio", sending its id as RADIO_ID.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class RadioPageRequest extends SpongeRequest {

    @NonNull
    private final String radioId;

    public RadioPageRequest(@NonNull MediaInfo2 info, @NonNull String radioId) {
        super(info);
        this.radioId = radioId;
        setParams("RADIO_ID", radioId);
    }

    @Override
    public final String getMethodName() {
        return "mobile_pageRadio";
    }

    @NonNull
    @Override
    public final String getKey() {
        // Shares the RADIO pattern with RadioDataRequest, so both requests get the same key for
        // one radio id.
        return String.format(RestPath.RADIO.pattern, radioId);
    }

}
