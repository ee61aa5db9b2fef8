/*
 * Requests a radio's data under "radio_getData", sending its id as RADIO_ID.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class RadioDataRequest extends SpongeRequest {

    @NonNull
    private final String radioId;

    public RadioDataRequest(@NonNull MediaInfo2 info, @NonNull String radioId) {
        super(info);
        this.radioId = radioId;
        setParams("RADIO_ID", radioId);
    }

    @Override
    public final String getMethodName() {
        return "radio_getData";
    }

    @NonNull
    @Override
    public final String getKey() {
        // Uses the same RADIO pattern as RadioPageRequest, so both requests get the same key for
        // one radio id.
        return String.format(RestPath.RADIO.pattern, radioId);
    }

}
