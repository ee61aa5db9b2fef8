package unnamed;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * The full player's progress tick: shows the position of the playing track and, while it plays,
 * runs again after PlayerPresenter.TICK_DELAY.
 */
final class ProgressUpdater implements Runnable {

    @NonNull
    private final PlayerView view;
    @NonNull
    private final PlayerPresenter presenter;
    @NonNull
    private final PlaybackSession session;

    ProgressUpdater(@NonNull PlayerView view, @NonNull PlayerPresenter presenter,
                    @NonNull PlaybackSession session) {
        this.view = view;
        this.presenter = presenter;
        this.session = session;
    }

    @Override
    public final void run() {
        final PlaybackStateCompat state = session.controller.getPlaybackState();
        long position = state.getPosition();
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // The state holds the position at its last update; add the time played since.
            position += (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime())
                    * state.getPlaybackSpeed());
        }
        final PlayableTrack track = session.controller.getCurrentItem();
        view.setProgress(position, track != null ? track.getDuration() : 0L);
        if (session.isPlaying()) {
            presenter.sessionHandler.postDelayed(this, PlayerPresenter.TICK_DELAY.toMillis());
        }
    }
}
