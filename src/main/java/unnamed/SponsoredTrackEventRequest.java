/*
 * Pushes a named event for one song play, with the track position and an optional playlist id.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class SponsoredTrackEventRequest extends SpongeRequest {

    public static final String TAG = SponsoredTrackEventRequest.class.getName();


    public SponsoredTrackEventRequest(MediaInfo2 info, @NonNull String event, @NonNull String songPlayId, long trackPosition) {
        // Passes a null playlist id, so this form never sends PLAYLIST_ID.
        this(info, event, songPlayId, trackPosition, null);
    }

    public SponsoredTrackEventRequest(MediaInfo2 info, @NonNull String event, @NonNull String songPlayId, long trackPosition, @Nullable String playlistId) {
        super(info);

        Object[] baseParams = {"EVENT", event, "SONG_PLAY_ID", songPlayId, "TRACK_POSITION", trackPosition};

        // TextUtils.isEmpty is true for both null and "", so either one leaves the three base
        // pairs unchanged.
        if (!TextUtils.isEmpty(playlistId)) {
            // The pair is wrapped in a nested array and passed with the base pairs to
            // ArrayUtils.concat, whose result replaces baseParams.
            baseParams = ArrayUtils.concat(baseParams, new Object[][]{{"PLAYLIST_ID", playlistId}});
        }
        setParams(baseParams);
    }

    @Override
    public final String getMethodName() {
        return "sponsoredtrack_pushEvent";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }
}
