/*
 * Declares the call that fetches user settings by its method name. No parameters are set, and the
 * cache key is empty.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GetSettingsRequest extends SpongeRequest {

    public GetSettingsRequest(final MediaInfo2 mediaInfo) {
        super(mediaInfo);
    }

    @Override
    public final String getMethodName() {
        return "user.getSettings";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }

}
