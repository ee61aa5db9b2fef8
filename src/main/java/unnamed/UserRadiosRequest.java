/*
 * Fetches a page of a user's top radios. The key comes from USER_TOP_RADIOS and depends only on
 * the user id, so all pages share it.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class UserRadiosRequest extends UserPagedRequest {

    public UserRadiosRequest(MediaInfo2 info, @NonNull String userId, int start, int nb) {
        super(info, userId, start, nb);
    }

    @Override
    public final String getMethodName() {
        return "charts.getUserRadios";
    }

    @NonNull
    @Override
    public final String getKey() {
        return String.format(RestPath.USER_TOP_RADIOS.pattern, userId);
    }

}
