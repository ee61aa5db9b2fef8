/*
 * Requests the track list for a radio channel described by a PlayableChannel. The constructor
 * serializes its context, context id and song id, plus a track count, into the body. The channel
 * is kept so that getKey can build a REST path from the same three fields.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioChannelRequest extends SpongeRequest {

	private static final String TAG = RadioChannelRequest.class.getCanonicalName();

	private final PlayableChannel radioParams;

	public RadioChannelRequest(@NonNull final MediaInfo2 mediaInfo, @NonNull final PlayableChannel radioParams,
                               final int nb) {
		super(mediaInfo);
		this.radioParams = radioParams;
        requestBody = buildParams(radioParams, nb).toString();
	}

    private static JSONObject buildParams(PlayableChannel radioParams, int nb) {
        final JSONObject params = new JSONObject();
        try {
            params.put("context", radioParams.getContext().toString());
            params.put("context_id", radioParams.getContextId());
            params.put("sng_id", radioParams.getSongId());
            // NB is sent only for a positive count; zero or a negative value leaves the key out.
            if (nb > 0) params.put("NB", nb);
        } catch (JSONException e) {
            new StringBuilder("Cannot create the params to send to retrieve the radio songs. Error: ")
                    .append(e.getMessage());
            DebugLog.logError();
        }
        return params;
    }

    @Override
    public final String getMethodName() {
        return "radio_getChannel";
    }

    @NonNull
    @Override
    public final String getKey() {
        // Here a null context becomes an empty string in the path, while the body relies on
        // getContext().toString().
        return RestPath.channelTracksPath(radioParams.getContextId(),
                CommonUtils.toStringOrDefault(radioParams.getContext(), ""), radioParams.getSongId());
    }
}
