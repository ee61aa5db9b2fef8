package unnamed;

import android.support.annotation.NonNull;

/**
 * Hides the full player's quality overlay a short while after playback (re)started.
 */
final class HideOverlayRunnable implements Runnable {

    @NonNull
    private final PlayerView view;

    HideOverlayRunnable(@NonNull PlayerView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setQualityOverlayVisible(false);
    }
}
