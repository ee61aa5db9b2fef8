/*
 * Names the "radio.deleteFavorite" method; the RADIO_ID body and the empty key come from
 * RadioIdRequest.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DeleteRadioFavoriteRequest extends RadioIdRequest {

    public DeleteRadioFavoriteRequest(MediaInfo2 info, @NonNull String radioId) {
        super(info, radioId);
    }

    @Override
    public final String getMethodName() {
        return "radio.deleteFavorite";
    }

}
