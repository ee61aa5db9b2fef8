/*
 * Turns the jukebox service's reply messages, received on the given looper, into updates of the
 * shared JukeboxPresenter. A session-token reply rebuilds the media controller. A status reply
 * copies duration, queue index and speed into the presenter, then runs its status, queue and
 * position handlers. A bookmark reply goes to the presenter's static stream-time report. The
 * handler keeps no state of its own and writes the presenter's fields directly.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.garlemex.core.jukebox.JukeboxService;

/**
 * The local player's thread: runs its queue edits and handles the jukebox service's replies (its
 * media session, its status reports and the bookmarks of episodes).
 */
final class JukeboxHandler extends Handler {

    @NonNull
    private final JukeboxPresenter presenter;

    JukeboxHandler(@NonNull Looper looper, @NonNull JukeboxPresenter presenter) {
        super(looper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case JukeboxService.REPLY_SESSION_TOKEN:
                onSessionToken((MediaSessionCompat.Token) data.getParcelable("media_session_token"));
                break;
            case JukeboxService.REPLY_STATUS:
                // The fields are set before onServiceStatus and onPlaying run, so those calls see
                // the new values; a missing index gives -1, a missing speed 1f, and a missing
                // duration or position 0.
                presenter.durationMs = data.getLong("duration");
                presenter.queueIndex = data.getInt("index", -1);
                presenter.playbackSpeed = data.getFloat("speed", 1f);
                presenter.onServiceStatus(data);
                presenter.queueHolder.onPlaying(presenter.queueIndex);
                presenter.setPosition(data.getLong("position"));
                break;
            case JukeboxService.REPLY_BOOKMARK:
                JukeboxPresenter.reportStreamTime(data.getString("key"), data.getLong("time"), data.getLong("length"));
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    /** Connects the player's transport controls to the service's media session. */
    private void onSessionToken(MediaSessionCompat.Token token) {
        // A null token or the one already held returns early, so the callback is not registered a
        // second time for the same session.
        if (token == null || token.equals(presenter.sessionToken)) {
            return;
        }
        // The callback leaves the old controller before a new one takes it, so the old session's
        // events stop reaching the presenter.
        if (presenter.mediaController != null) {
            presenter.mediaController.unregisterCallback(presenter.controllerCallback);
        }
        presenter.sessionToken = token;
        try {
            presenter.mediaController = new MediaControllerCompat(presenter.appContext, token);
        } catch (RemoteException e) {
            // On failure the method returns before registering the callback, updating
            // transportControls or passing the token on.
            DebugLog.error();
            return;
        }
        presenter.mediaController.registerCallback(presenter.controllerCallback);
        presenter.transportControls = presenter.mediaController.getTransportControls();
        // The token is passed on only once the new controller and its transport controls are in
        // place.
        presenter.sendMediaSessionToken();
    }
}
