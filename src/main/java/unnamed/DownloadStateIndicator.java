package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

/**
 * The download state of the signed-in user as the download repository reports it: whether a
 * download run is going on (the service container's downloadState), a progress notification
 * with the track being downloaded and the count of items done, the user the offline content is
 * kept for, whether downloads may use a metered network, and the offline right.
 */
public final class DownloadStateIndicator implements PlaybackController {
    static final String CHANNEL_ID = "downloads";
    private static final int NOTIFICATION_ID = 0x0d1;

    @NonNull
    private final AppContainer container;
    @Nullable
    private Context context;
    @Nullable
    private NotificationManager notificationManager;
    /** The track being downloaded, shown in the notification. */
    @Nullable
    private TrackEntity currentTrack;

    public DownloadStateIndicator(@NonNull AppContainer container) {
        this.container = container;
    }

    @Override
    public final void attach(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** The id of the signed-in user, whose offline content is read and written. */
    @Override
    @NonNull
    public final String getTitle() {
        final String userId = SessionManager2.getUserId();
        return userId == null ? "" : userId;
    }

    /** Whether the user allows downloads over a mobile (metered) network. */
    @Override
    public final boolean isPlaying() {
        return context != null && SessionManager2.getAudioPreferences().isDownloadOnMobileNetwork(context);
    }

    /** Every item is done: the run ends and the notification goes. */
    @Override
    public final synchronized void play() {
        container.downloadState.active = false;
        currentTrack = null;
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public final synchronized void setListener(@NonNull TrackEntity track) {
        currentTrack = track;
    }

    /** completed of total items are done: the run goes on and the notification shows it. */
    @Override
    public final synchronized void setRange(int completed, int total) {
        container.downloadState.active = true;
        if (notificationManager == null || context == null) {
            return;
        }
        String title = "";
        if (currentTrack instanceof DownloadTrackEntity) {
            final PlayableTrack track = ((DownloadTrackEntity) currentTrack).getTrack();
            title = track.getTitle() + " - " + track.getArtistName();
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(completed + "/" + total)
                .setProgress(total, completed, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /** Before new items are queued: the notification is cleared until progress is reported again. */
    @Override
    public final synchronized void stop() {
        currentTrack = null;
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Whether lists may be turned offline (true) or back (false): keeping one offline needs the
     * licence's offline right; giving one up is always allowed.
     */
    @Override
    public final boolean toggle(boolean offline) {
        return !offline || SessionManager2.hasOfflineAccess();
    }
}
