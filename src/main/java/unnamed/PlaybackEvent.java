/*
 * Tracks one playback of a media item and serialises it as a stat JSON. The constructor captures
 * the media, context and source details. The player then drives setPaused, setEnded and
 * updateListeningTime, which add SystemClock.elapsedRealtime deltas to listeningTime and count
 * pauses. buildStatJson assembles the "dev", "stat", "ctxt" and "media" blocks plus the listening
 * totals. toJsonTimed wraps that under "params", optionally with a "next_media" block built from
 * the public media field, which callers set together with synced, seekPosition, hasNext, hasPrev
 * and sessionId before serialising.
 */
package unnamed;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONObject;

public class PlaybackEvent extends JsonEventLog {

    public static final String TAG = PlaybackEvent.class.getSimpleName();
    public boolean synced;
    public int mediaFormat;
    public PlayableTrack media;
    public long listenStartTime;
    public int seekPosition;
    public boolean paused;
    private int pauseCount;
    public boolean hasNext;
    public boolean hasPrev;
    /**
     * Accumulated in milliseconds and written as whole seconds under "lt".
     */
    public long listeningTime;
    /**
     * Read on the elapsedRealtime clock, so it is only compared with other elapsedRealtime values,
     * never with wall-clock time.
     */
    public long lastResumeTime;
    @Nullable
    public String sessionId;
    @Nullable
    private final JSONObject extraPayload;
    @NonNull
    private final String appVersion;
    @NonNull
    private final String platform;
    private final String playerVersion;
    private final AnalyticsConstants.AnalyticsField sourceType;
    private final AnalyticsConstants.AnalyticsCategory playerType;
    private final String mediaId;
    private final String mediaType;
    private final String contextId;
    private String contextRef;
    private String connection;

    public PlaybackEvent(final String mediaType, @NonNull final String mediaId, final int mediaFormat,
                         @NonNull final AnalyticsConstants context, @NonNull final MediaSource mediaSource,
                         @NonNull final String playerVersion, @NonNull final String appVersion,
                         @NonNull final String platform, @Nullable final JSONObject extraPayload) {
        this.mediaId = mediaId;
        this.mediaType = mediaType;
        this.mediaFormat = mediaFormat;
        sourceType = context.getField();
        contextId = context.getContextId();
        playerType = context.getCategory();
        contextRef = context.getId();
        // The listen timestamp and connection type are read once here and sent unchanged as
        // "ts_listen" and "conn".
        listenStartTime = mediaSource.getListenTimestamp();
        connection = mediaSource.getConnectionType();
        listeningTime = 0;
        // The event starts paused with zero listening time, so the first setPaused(false) starts
        // the first timed segment.
        paused = true;
        this.playerVersion = playerVersion;
        this.extraPayload = extraPayload;
        this.appVersion = appVersion;
        this.platform = platform;
    }

    // Negates the id for type "1" unless it is already negative
    private static String withSign(final String id, final String type) {
        // With type "1", "42" becomes "-42" while "-42" stays as is; any other type returns the id
        // unchanged.
        return TextUtils.equals(type, "1") && !id.startsWith("-") ? '-' + id : id;
    }

    @Nullable
    public final String getName() {
        return null;
    }

    @Override
    @Nullable
    public final String toJsonPlain(final long notUsed) {
        return buildStatJson().toString();
    }

    private JSONObject buildStatJson() {
        JSONObject statJson;
        try {
            final JSONObject isOCopeEvent = new JSONObject();
            final JSONObject devJson = new JSONObject();
            devJson.put("v", appVersion);
            devJson.put("t", platform);
            isOCopeEvent.put("dev", devJson);

            final JSONObject statObj = new JSONObject();
            statObj.put("conn", connection);
            // The sync flag is sent as 1 or 0, while the next and prev flags below are written as
            // true only when set.
            statObj.put("sync", synced ? 1 : 0);
            statObj.put("media_format", BitrateCodes.getCodecName(mediaFormat));
            statObj.put("pause", pauseCount);
            statObj.put("seek", seekPosition);
            if (hasNext) {
                statObj.put("next", true);
            }
            if (hasPrev) {
                statObj.put("prev", true);
            }
            statObj.put("player_version", playerVersion);

            isOCopeEvent.put("stat", statObj);

            final JSONObject contextJson = new JSONObject();
            // A null playerType is reported as "unknown" instead of failing.
            contextJson.put("t", playerType == null ? "unknown" : playerType.name());
            contextJson.put("id", contextRef);

            if (contextId != null) {
                contextJson.put("c", contextId);
            }

            isOCopeEvent.put("ctxt", contextJson);

            final JSONObject mediaJson = new JSONObject();
            mediaJson.put("id", withSign(mediaId, mediaType));
            mediaJson.put("format", BitrateCodes.getCodecName(mediaFormat));
            mediaJson.put("type", MediaTypeMapper.toApiType(mediaType));

            isOCopeEvent.put("media", mediaJson);

            isOCopeEvent.put("l_30sec", 0);
            // Listening time goes out in whole seconds, e.g. 95500 ms gives 95.
            isOCopeEvent.put("lt", listeningTime / 1000);

            // Radio-like kinds (flow, radio, channel) give type 1, and all others give 0. A null sourceType throws
            // here, which the catch turns into an empty object.
            switch (sourceType) {
                case flow:
                case radio:
                case channel:
                    isOCopeEvent.put("type", 1);
                    break;
                default:
                    isOCopeEvent.put("type", 0);
                    break;
            }

            isOCopeEvent.put("ts_listen", listenStartTime);

            if (!TextUtils.isEmpty(sessionId)) {
                isOCopeEvent.put("session_id", sessionId);
            }

            if (extraPayload != null) {
                isOCopeEvent.put("payload", extraPayload);
            }

            statJson = isOCopeEvent;
        } catch (Exception e) {
            statJson = new JSONObject();
        }

        return statJson;
    }

    @Override
    @Nullable
    public final String toJsonTimed(final long time) {
        try {
            final JSONObject ocopeEvent = new JSONObject();

            // The stat object is always built, but it is attached as "params" only when mediaId is
            // non-null, and "next_media" only when a next media has been set.
            final JSONObject isOCopeEvent = buildStatJson();
            if (media != null) {
                ocopeEvent.put("next_media", buildNextMediaJson());
            }

            if (mediaId != null) {
                ocopeEvent.put("params", isOCopeEvent);
            }

            return ocopeEvent.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private JSONObject buildNextMediaJson() {
        JSONObject nextMediaJson;
        try {
            final JSONObject json = new JSONObject();

            final JSONObject mediaJson = new JSONObject();
            // The next media's own source type decides both the sign of its id and its API type,
            // the same way as for the current media.
            mediaJson.put("id", withSign(media.getId(), media.getSourceType()));
            mediaJson.put("type", MediaTypeMapper.toApiType(media.getSourceType()));

            json.put("media", mediaJson);
            nextMediaJson = json;
        } catch (Exception e) {
            // A failure gives an empty "media"-less object instead of aborting the outer JSON.
            nextMediaJson = new JSONObject();
        }
        return nextMediaJson;
    }

    public final void setPaused(final boolean paused) {
        new StringBuilder("setPaused : ").append(this.paused).append(" \u2192 ").append(paused);
        DebugLog.logMessage();
        // Calls that do not change the state return early, so pauseCount counts only real
        // transitions from playing to paused.
        if (paused == this.paused) {
            return;
        }

        this.paused = paused;
        // When pausing, the time since the last resume is added first, e.g. resumed at 1000 and
        // paused at 4000 adds 3000 ms, and then the pause is counted.
        if (paused) {
            updateListeningTime();
            ++pauseCount;
        }
        // This is reset on both transitions; the value set on resume is the one the next
        // updateListeningTime measures from.
        lastResumeTime = SystemClock.elapsedRealtime();
    }

    public final void setEnded() {
        new StringBuilder("setEnded (mIsPaused = ").append(paused).append(")");
        DebugLog.logMessage();
        // The final segment is added only if playback was running, then the event is marked paused
        // so a later setPaused(true) does nothing.
        if (!paused) {
            updateListeningTime();
            paused = true;
        }
    }

    /**
     * Each call adds the whole interval since lastResumeTime and leaves lastResumeTime unchanged.
     */
    public final void updateListeningTime() {
        final long now = SystemClock.elapsedRealtime();
        final long dif = now - lastResumeTime;
        new StringBuilder("updateListeningTime : ").append(listeningTime).append(" + ").append(dif);
        DebugLog.logMessage();
        listeningTime += dif;
    }

    /**
     * Supplies the listen timestamp and connection type, which the constructor reads once.
     */
    public interface MediaSource {
        int getListenTimestamp();

        String getConnectionType();
    }

}
