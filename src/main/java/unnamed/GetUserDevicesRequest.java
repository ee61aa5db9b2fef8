/*
 * Request for mobile_getUserDevices that sends the user's id as user_id, with an empty key.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetUserDevicesRequest extends SpongeRequest {

    public GetUserDevicesRequest(MediaInfo2 mediaInfos, String userId) {
        super(mediaInfos);
        setParams("user_id", userId);
    }

    @Override
    public final String getMethodName() {
        return "mobile_getUserDevices";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
