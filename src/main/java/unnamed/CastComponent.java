package unnamed;

import android.support.annotation.Nullable;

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
