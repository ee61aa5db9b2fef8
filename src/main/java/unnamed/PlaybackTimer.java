package unnamed;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * How long the usage session has run and over which network, for the feedback report.
 */
public final class PlaybackTimer {
    @NonNull
    private final NetworkInfoProvider connectivity;
    @Nullable
    private final UsageTracker session;

    public PlaybackTimer(@NonNull NetworkInfoProvider connectivity, @Nullable UsageTracker session) {
        this.connectivity = connectivity;
        this.session = session;
    }

    /** e.g. "session=120s network={"type":"wifi",...}". */
    @NonNull
    public final String describe() {
        final StringBuilder text = new StringBuilder();
        if (session != null) {
            text.append("session=").append((SystemClock.elapsedRealtime() - session.startRealtime) / 1000L).append("s ");
        }
        return text.append("network=").append(connectivity.describe(false)).toString();
    }
}
