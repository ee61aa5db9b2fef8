package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * What the session tells about itself: token, user status, legacy account id, device, its JSON
 * form, how long it has lasted (seconds) and its key.
 */
public interface SessionInfoSource {
    @Nullable
    String getSessionToken();

    int getLastStatus();

    int getLegacyId();

    @Nullable
    String getDeviceId();

    @NonNull
    JSONObject getSessionJson();

    long getSessionDuration();

    @Nullable
    String getSessionKey();
}
