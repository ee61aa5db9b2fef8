/*
 * Names the "radio.addFavorite" method; the RADIO_ID body and the empty key come from
 * RadioIdRequest.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class RadioAddFavoriteRequest extends RadioIdRequest {

    public RadioAddFavoriteRequest(MediaInfo2 info, @NonNull String radioId) {
        super(info, radioId);
    }

    @Override
    public final String getMethodName() {
        return "radio.addFavorite";
    }

}
