/*
 * Supplies the details that prefill the feedback screen: the app version, the signed-in user's id,
 * and a text summary of network and audio state. The version and user id fall back to an empty
 * string instead of null.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * The app information the feedback screen is prefilled with: the app version, the signed-in
 * user's id, and the network and audio output state.
 */
public final class DefaultAppInfo implements AppInfo {
    @NonNull
    private final CarrierInfo networkMonitor;
    @NonNull
    private final PlaybackSource audioPlayer;

    public DefaultAppInfo(@NonNull CarrierInfo networkMonitor, @NonNull PlaybackSource audioPlayer) {
        this.networkMonitor = networkMonitor;
        this.audioPlayer = audioPlayer;
    }

    @Override
    @NonNull
    public final String getAppVersion() {
        // The version name may be unset, and returning "" keeps the @NonNull promise.
        return SystemInfo.versionName != null ? SystemInfo.versionName : "";
    }

    @Override
    @NonNull
    public final String getUserId() {
        final UserLogged session = SessionManager2.getCurrentSession();
        // Having no session and having a session without a user id both give "".
        return session != null && session.userId != null ? session.userId : "";
    }

    @Override
    @NonNull
    public final String getInfo() {
        // Gives one line of network flags followed by the player's own description on a second
        // line, for example "connected=true wifi=false metered=true mcc=… mnc=…" and then the
        // audio text.
        return "connected=" + networkMonitor.isConnected()
                + " wifi=" + networkMonitor.hasWifi()
                + " metered=" + networkMonitor.isMetered()
                + " mcc=" + networkMonitor.getMcc()
                + " mnc=" + networkMonitor.getMnc()
                + "\n" + audioPlayer.describe();
    }
}
