package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

/**
 * The application's cast state, set up by DZMidlet.onCreate. active is true when there is no usable
 * cast session (the provider disables cast, or the session could not be initialised).
 */
public final class CastComponent {
    public boolean active = false;
    @Nullable
    public CastSessionManager castSession;
    @Nullable
    public CarrierInfo settings;
    public final CastCallbacks listener = new CastCallbacks.NoOpCastCallbacks();
    /** Cast work that must run on the main thread (the media router's) is posted here. */
    final Handler handler = new Handler(Looper.getMainLooper());

    /** Posts the task on the given handler after the delay. */
    static void schedule(Handler handler, Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** The route cast to now, or null when there is no cast session. */
    @Nullable
    private MediaRouter.RouteInfo castRoute() {
        CastSessionManager session = castSession;
        return session != null && session.isConnected() ? session.getSelectedRoute() : null;
    }

    /** Whether cast can be offered: a cast session was set up and the provider allows cast. */
    public final boolean isCastAvailable(@Nullable MusicPlayer player) {
        return !active && castSession != null;
    }

    /** Whether the app is casting now: its cast session is connected to a device. */
    public final boolean isCastActive() {
        CastSessionManager session = castSession;
        return session != null && session.isConnected();
    }

    /** The cast session; null when cast is not set up. */
    @Nullable
    public final CastSessionManager getCastSession() {
        return castSession;
    }

    /** The routes the cast button offers; null when cast is not set up. */
    @Nullable
    public final MediaRouteSelector getRouteSelector() {
        CastSessionManager session = castSession;
        return session != null ? session.mediaRouteSelector : null;
    }

    /** Raises the cast device's volume by one step. */
    public final void volumeUp() {
        MediaRouter.RouteInfo route = castRoute();
        if (route != null) {
            route.requestUpdateVolume(1);
        }
    }

    /** Lowers the cast device's volume by one step. */
    public final void volumeDown() {
        MediaRouter.RouteInfo route = castRoute();
        if (route != null) {
            route.requestUpdateVolume(-1);
        }
    }

    /** The cast device's volume in percent; 100 when it is not known. */
    public final int getVolume() {
        CastSessionManager session = castSession;
        if (session == null || session.castSession == null) {
            return 100;
        }
        // The device reports its level from 0 to 1; a failed read gives 100 already.
        double level = session.castSession.getVolume();
        return level <= 1.0d ? (int) Math.round(level * 100.0d) : (int) level;
    }

    /** Sets the cast device's volume, in percent of the route's maximum. */
    public final void setVolume(int volumePercentage) {
        MediaRouter.RouteInfo route = castRoute();
        if (route != null) {
            route.requestSetVolume(Math.round(route.getVolumeMax() * volumePercentage / 100f));
        }
    }

    /** Ends the cast session. */
    public final void disconnect() {
        CastSessionManager session = castSession;
        if (session != null) {
            session.endSession();
        }
    }

    /**
     * Resumes the stored cast session: starts the session manager's reconnect task, which waits for
     * the stored route and gives up after its timeout.
     */
    public final void reconnect() {
        CastSessionManager session = castSession;
        if (session == null) {
            return;
        }
        session.reconnectTask = session.new ReconnectTask(session.context);
        session.reconnectTask.execute();
    }
}
