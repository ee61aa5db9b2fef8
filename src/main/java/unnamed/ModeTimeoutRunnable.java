package unnamed;

import android.support.annotation.NonNull;

/**
 * Runs when the full player's active mode times out: hides the overlay.
 */
final class ModeTimeoutRunnable implements Runnable {

    @NonNull
    private final PlayerView view;

    ModeTimeoutRunnable(@NonNull PlayerView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setOverlayVisible(false);
    }
}
