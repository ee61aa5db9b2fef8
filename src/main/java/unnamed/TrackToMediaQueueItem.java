/*
 * Builds a cast MediaQueueItem from a local queue item and attaches custom data with three
 * objects: context (page type and context id), track (id) and session (tokens and user id). The
 * item whose id equals currentTrackId starts at the given position and always autoplays. Other
 * items start at zero and autoplay only when autoPlay is set. MediaQueueItemToTrack reads the
 * track and context back from this same custom data.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackToMediaQueueItem implements SimpleConverter<QueueItem, MediaQueueItem> {

    @Nullable
    private final String currentTrackId;
    private final int startPositionMs;
    @NonNull
    private final QueueContext context;
    @NonNull
    private final CastSessionInfo session;
    private final boolean autoPlay;

    public TrackToMediaQueueItem(boolean autoPlay, @Nullable String currentTrackId, int startPointMs,
            @NonNull QueueContext contextKey,
                                 @NonNull CastSessionInfo playerState) {
        this.autoPlay = autoPlay;
        this.currentTrackId = currentTrackId;
        this.startPositionMs = startPointMs;
        this.context = contextKey;
        this.session = playerState;
    }

    private void putContext(JSONObject data) {
        try {
            JSONObject context = new JSONObject();
            // currentPage is a ContextType. When serialised it becomes its constant name, which
            // ContextType lookups on the reading side expect.
            context.put("type", this.context.currentPage);
            context.put("id", this.context.getContextId());
            data.put("context", context);
        } catch (JSONException e) {
            // Each put helper logs its failure and leaves its key out, and the media item is still
            // built.
            DebugLog.logException(e);
        }
    }

    private static void putTrack(JSONObject data, PlayableTrack track) {
        try {
            JSONObject currentTrack = new JSONObject();
            currentTrack.put("id", track.getId());
            data.put("track", currentTrack);
        } catch (JSONException e) {
            DebugLog.logException(e);
        }
    }

    private void putSession(JSONObject data) {
        try {
            JSONObject sessionInfo = new JSONObject();
            // Every queue item carries the session tokens and user id in its custom data.
            sessionInfo.put("access_token", this.session.accessToken);
            sessionInfo.put("live_token", this.session.liveToken);
            sessionInfo.put("user_id", this.session.getUserId());
            data.put("session", sessionInfo);
        } catch (JSONException e) {
            DebugLog.logException(e);
        }
    }

    @Override
    public final MediaQueueItem convert(QueueItem source) {
        // A null currentTrackId never matches, so every item then starts at zero and follows
        // autoPlay alone.
        boolean isSeekedItem = source.getId().equals(this.currentTrackId);
        JSONObject customData = new JSONObject();
        putContext(customData);
        putTrack(customData, source);
        putSession(customData);
        MediaInfo mediaInfo = new MediaInfo.Builder(source.getId()).setStreamType(1)
                .setContentType("audio/mp3").setCustomData(customData).build();
        MediaQueueItem.Builder queueItemBuilder = new MediaQueueItem.Builder(mediaInfo);
        double startTime = 0.0;
        if (isSeekedItem)
            startTime = this.startPositionMs / 1000.0;
        queueItemBuilder.setStartTime(startTime);
        // The seeked item autoplays even when autoPlay is false.
        queueItemBuilder.setAutoplay(this.autoPlay || isSeekedItem);
        return queueItemBuilder.build();
    }

    public static final String TAG = TrackToMediaQueueItem.class.getSimpleName();
}
