/*
 * Describes one audio download as JSON: a network snapshot, the download status and metrics, and
 * media id, size, format and type. buildJson always returns an object. On a JSONException it logs
 * a warning and returns whatever was written so far. The media type is derived from the prefix of
 * the raw media id before its first dot.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadEventLog extends JsonEventLog {
    private static final String TAG = DownloadEventLog.class.getSimpleName();
    private final Bundle downloadExtras;
    private final Bundle mediaExtras;
    private final JSONObject network;

    /**
     * describe(false) runs once here, so the network state is the one at event creation, not at
     * serialization.
     */
    public DownloadEventLog(@NonNull NetworkInfoProvider networkInfo, Bundle downloadExtras, Bundle mediaExtras) {
        this.network = networkInfo.describe(false);
        this.downloadExtras = downloadExtras;
        this.mediaExtras = mediaExtras;
    }

    /**
     * Both bundles must be non-null; a NullPointerException here is not caught, because only
     * JSONException is handled.
     */
    private @NonNull JSONObject buildJson(long timestamp) {
        final JSONObject json = new JSONObject();
        try {
            json.put("ts", timestamp / 1000l);
            json.put("network", this.network);

            final JSONObject download = new JSONObject();
            download.put("status", this.downloadExtras.getString("status"));
            download.put("mode", this.downloadExtras.getString("mode"));
            download.put("length", this.downloadExtras.getLong("length"));
            // Duration is truncated from milliseconds to seconds, e.g. 2500 becomes 2.
            download.put("duration", this.downloadExtras.getLong("duration") / 1000l);
            download.put("error_code", this.downloadExtras.getString("error_code"));
            download.put("error_content", this.downloadExtras.getString("error_content"));
            json.put("download", download);

            final JSONObject media = new JSONObject();
            // The "id" field is the encoded id, while the type below is derived from the raw id.
            media.put("id", Encoder.encode(mediaExtras.getString("id")));
            media.put("size", this.mediaExtras.getLong("size"));
            media.put("format", BitrateCodes.getCodecName(this.mediaExtras.getInt("format")));

            final String idBit = this.mediaExtras.getString("id");
            // firstDot is -1 when the id is null or shorter than three characters; otherwise it is
            // the index of the first '.'.
            int firstDot = (idBit == null ? -1 : (idBit.length() < 3 ? -1 : idBit.indexOf('.')));
            String mediaType;

            // Covers both "no dot" and "dot at index 0"; for example ".5x" gives 0 and so
            // "UNKNOWN".
            if (firstDot <= 0) {
                mediaType = "UNKNOWN";
            } else {
                // "2.123" gives ad, "3.45" gives talk, and any other prefix such as "1.9" or
                // "abc.d" gives song.
                switch (idBit.substring(0, firstDot)) {
                    case "2": mediaType = "ad"; break;
                    case "3": mediaType = "talk"; break;
                    default: mediaType = "song";
                }
            }

            media.put("type", mediaType);
            json.put("media", media);
        } catch (JSONException e) { DebugLog.logWarning(); }
        return json;
    }

    @NonNull public final String getEventName() { return "audio_download"; }

    @Override
    public final String toJsonPlain(long timestamp) { return buildJson(timestamp).toString(); }

    @Override
    public final String toJsonTimed(long timestamp) { return buildJson(timestamp).toString(); }
}
