/*
 * Reports a playback progress value for a sponsored track. getUrl builds the target from the
 * track's apiBaseUrl and the thread id, and the key is empty.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ProgressReportRequest extends SpongeRequest {

    @NonNull
    private final SponsoredTrack credentials;

    @NonNull
    private String threadId;

    public ProgressReportRequest(MediaInfo2 info, @NonNull SponsoredTrack credentials, @NonNull String threadId, long progressS) {
        super(info);
        this.credentials = credentials;
        this.threadId = threadId;
        setParams("api_key", credentials.sourceId,
                "consumer_token", credentials.sourceType,
                "progress", progressS);
    }

    @Override
    public final String getMethodName() {
        return "featurefm_progressReport";
    }

    @NonNull
    @Override
    public final String getKey() {
        return "";
    }

    @NonNull
    @Override
    public final String getUrl() {
        // No separator is added before "thread/", so an apiBaseUrl of "B/" with threadId "7" gives
        // "B/thread/7/progress".
        return credentials.apiBaseUrl + "thread/" + threadId + "/progress";
    }
}
