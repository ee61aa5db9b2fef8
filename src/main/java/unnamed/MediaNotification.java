/*
 * Turns the current state of a media session into a posted notification. show builds a fresh
 * notification on each call: it opens a controller on the session token, makes sure the channel
 * exists, fills the text and art from the metadata, picks play or pause from the playback state,
 * then posts the result under one fixed id. hide cancels that id. The shown flag tells callers
 * which of the two last took effect.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The media-style notification of a player's media session: title, artist and art come from the
 * session's metadata, the buttons follow its playback state and act through the session.
 */
public final class MediaNotification {

    /** Id of the player notification (also removed by KillCastNotificationService). */
    public static final int NOTIFICATION_ID = 0x6361;
    /**
     * Used as both the id and the visible name of the channel, which is created at low importance
     * on Android O and later.
     */
    public static final String CHANNEL_ID = "player";

    @NonNull
    final MediaSessionContext context;
    @NonNull
    private final NotificationManagerCompat notificationManager;
    /**
     * Drawable ids copied from the builder: collapseIcon becomes the small status bar icon, and
     * the previous, play, pause and next ids mark the buttons.
     */
    final int collapseIcon;
    final int nextIcon;
    final int playIcon;
    final int pauseIcon;
    final int previousIcon;
    final int deleteIcon;
    /**
     * Set by a show that posted and cleared by hide; a show that builds nothing leaves it
     * unchanged.
     */
    private boolean shown;

    MediaNotification(@NonNull MediaNotificationFactory.NotificationBuilder builder) {
        this.context = builder.context;
        this.notificationManager = builder.notificationManager;
        this.collapseIcon = builder.collapseIcon;
        this.nextIcon = builder.nextIcon;
        this.playIcon = builder.playIcon;
        this.pauseIcon = builder.pauseIcon;
        this.previousIcon = builder.previousIcon;
        this.deleteIcon = builder.deleteIcon;
    }

    public final boolean isShown() {
        return shown;
    }

    /** Posts (or refreshes) the notification from the session's current state. */
    public final void show() {
        // Null when the session has no token yet or no controller could be made; then nothing is
        // posted and shown keeps its value.
        final Notification notification = build();
        if (notification != null) {
            // Posting under the same id replaces the earlier notification instead of adding a
            // second one.
            notificationManager.notify(NOTIFICATION_ID, notification);
            shown = true;
        }
    }

    public final void hide() {
        notificationManager.cancel(NOTIFICATION_ID);
        shown = false;
    }

    @Nullable
    private Notification build() {
        final MediaSessionCompat.Token token = context.getSessionToken();
        if (token == null) {
            return null;
        }
        final MediaControllerCompat controller;
        try {
            // A failing connection is logged and yields no notification rather than an exception
            // to the caller.
            controller = new MediaControllerCompat(context, token);
        } catch (RemoteException e) {
            DebugLog.logException(e);
            return null;
        }
        // On Android O and later a notification must name an existing channel, so the channel is
        // made before the builder uses it.
        createChannel();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        final MediaMetadataCompat metadata = controller.getMetadata();
        // Without metadata the notification still gets its buttons, just no title, text or art.
        if (metadata != null) {
            final MediaDescriptionCompat description = metadata.getDescription();
            builder.setContentTitle(description.getTitle())
                    .setContentText(description.getSubtitle())
                    .setSubText(description.getDescription())
                    .setLargeIcon(description.getIconBitmap());
        }
        final PlaybackStateCompat state = controller.getPlaybackState();
        // Only STATE_PLAYING counts; a missing state, or a paused, buffering or stopped one, shows
        // the play button.
        final boolean playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
        // The buttons go in the order previous, play or pause, next, which are the indices 0, 1
        // and 2 that the compact view shows below.
        builder.addAction(previousIcon, "previous", MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));
        if (playing) {
            builder.addAction(pauseIcon, "pause", MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                    PlaybackStateCompat.ACTION_PAUSE));
        } else {
            builder.addAction(playIcon, "play", MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                    PlaybackStateCompat.ACTION_PLAY));
        }
        builder.addAction(nextIcon, "next", MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        // While playing, the notification is ongoing and cannot be swiped away; once paused,
        // dismissing it or pressing cancel sends a stop media button intent.
        builder.setSmallIcon(collapseIcon)
                .setContentIntent(controller.getSessionActivity())
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                        PlaybackStateCompat.ACTION_STOP))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(playing)
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(token)
                        .setShowActionsInCompactView(0, 1, 2)
                        .setShowCancelButton(true)
                        .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                                PlaybackStateCompat.ACTION_STOP)));
        return builder.build();
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Checking for the channel first keeps each build from creating it again; a missing
            // manager just skips the step.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
