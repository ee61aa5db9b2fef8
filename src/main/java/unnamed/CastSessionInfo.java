package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The signed-in user as the cast receiver needs it: the tokens it plays with (sent in each queue
 * item's custom data) and the streaming quality.
 */
public final class CastSessionInfo {

    @Nullable
    final String accessToken;
    @Nullable
    final String liveToken;
    /** The Wi-Fi streaming quality flag (AudioQualitySettings); above 2 is high quality. */
    final int onboardingType;
    @Nullable
    private final String userId;

    CastSessionInfo(@Nullable String userId, @Nullable String accessToken, @Nullable String liveToken, int onboardingType) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.liveToken = liveToken;
        this.onboardingType = onboardingType;
    }

    /** The session of the current user. */
    @NonNull
    static CastSessionInfo current(@NonNull Context context) {
        return new CastSessionInfo(SessionManager2.getCurrentUserId(), SessionManager2.getAccessToken(),
                SessionManager2.getLoginToken(), AudioQualitySettings.getWifiStreaming(context));
    }

    @Nullable
    public final String getUserId() {
        return userId;
    }
}
