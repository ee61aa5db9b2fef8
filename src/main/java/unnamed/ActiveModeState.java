package unnamed;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.transition.Transition;

/**
 * The active mode (1) of the full player: while playing, each refresh shows the overlay and
 * restarts the mode timeout (PlayerPresenter.AUTO_HIDE_DELAY), which hides it again.
 */
final class ActiveModeState implements ModeState {

    @NonNull
    private final PlayerPresenter presenter;
    @NonNull
    private final PlayerView view;
    @NonNull
    private final Handler handler;
    @NonNull
    private final Runnable timeout;

    ActiveModeState(@NonNull PlayerPresenter presenter, @NonNull Transition transitions,
                    @NonNull PlayerView view, @NonNull Handler handler, @NonNull Runnable timeout) {
        this.presenter = presenter;
        this.view = view;
        this.handler = handler;
        this.timeout = timeout;
    }

    @Override
    public final void apply() {
        handler.removeCallbacks(timeout);
        if (presenter.playbackSession.isPlaying()) {
            view.setOverlayVisible(true);
            handler.postDelayed(timeout, PlayerPresenter.AUTO_HIDE_DELAY.toMillis());
        }
    }
}
