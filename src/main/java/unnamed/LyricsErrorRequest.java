/*
 * Reports a lyrics parsing failure. Callers pack the lyrics id, error type and message into a
 * Bundle with buildErrorBundle. dispatch then looks up the player listener and session tracker and
 * logs the event built by TechlogEvent.createLyricsParsingError. When the event is serialised,
 * fillJson reads the bundle back using the same keys.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class LyricsErrorRequest extends AnalyticsEventJson {

    private static final String TAG = LyricsErrorRequest.class.getSimpleName();

    /**
     * Bundle keys shared by buildErrorBundle and fillJson; renaming one breaks the read-back.
     */
    private static final String KEY_LYRICS_ID = "lyrics_id";
    private static final String KEY_ERROR_TYPE = "error";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CONTENT = "stack";

    @NonNull private final Bundle bundle;

    public LyricsErrorRequest(@NonNull NetworkInfoProvider info,  @NonNull Bundle bundle) {
        super(info);
        this.bundle = bundle;
    }

    public static Bundle buildErrorBundle (@Nullable String lyricsId, String errorType,
                                           @NonNull String message) {

        final Bundle errorBundle = new Bundle();

        errorBundle.putString(KEY_LYRICS_ID, lyricsId);
        errorBundle.putString(KEY_ERROR_TYPE, errorType);
        errorBundle.putString(KEY_MESSAGE, message);

        return errorBundle;
    }

    public static void dispatch (Context context, Bundle bundle) {
        DebugLog.trace();
        // The collaborators are resolved from the application component on each call rather than
        // held by the class.
        CoreComponent component = BaseApplication.getApplicationComponent(context);
        PlayerListener logger = component.getPlayerListener();
        NetworkInfoProvider sessionTracker = component.getSessionTracker();
        logger.log(TechlogEvent.createLyricsParsingError(sessionTracker, bundle));
    }

    @Override
    protected final void fillJson(JSONObject obj) {
        super.fillJson(obj);

        try {

            // The error type is written under "type" although the bundle stores it under "error".
            // The "stack" entry is present only when a caller adds it to the bundle itself,
            // because buildErrorBundle does not.
            JSONObject errorObj = new JSONObject();
            errorObj.put("type", this.bundle.getString(KEY_ERROR_TYPE));
            errorObj.put(KEY_MESSAGE, this.bundle.getString(KEY_MESSAGE));
            obj.put("error", errorObj);

            obj.put(KEY_LYRICS_ID, this.bundle.getString(KEY_LYRICS_ID));
            obj.put("content", this.bundle.getString(KEY_CONTENT));

        } catch (JSONException e) {

            DebugLog.logError();
        }
    }
}
