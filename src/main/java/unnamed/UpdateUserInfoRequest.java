/*
 * Sends a caller-built JSON object as the body of a user-info update. The request is keyed by the
 * USER REST path formatted with the user id.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public final class UpdateUserInfoRequest extends SpongeRequest {
    private final String userId;

    public UpdateUserInfoRequest(final MediaInfo2 mediaInfo, JSONObject jsonObject, final String user_id) {
        super(mediaInfo);
        userId = user_id;
        // Serialized now, so changes made to jsonObject after construction do not reach the body.
        requestBody = jsonObject.toString();
    }

    @Override
    public final String getMethodName() {
        return "user_updateInfo";
    }

    @NonNull
    @Override
    public final String getKey() {
        return RestPath.USER.format(userId);
    }
}
