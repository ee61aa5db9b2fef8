package unnamed;

import android.support.annotation.NonNull;

/**
 * Counts the tracks played and asks for an audio ad when enough have passed: the first after the
 * config's max count, then one every max attempts. The ad is preloaded one track ahead.
 */
public final class AudioAdScheduler extends AbstractAdController {

    public AudioAdScheduler(AdControllerListener listener, @NonNull AdLoadConfig rules) {
        super(listener, rules);
    }

    /**
     * Whether an ad is due now.
     */
    @Override
    public final boolean isReady() {
        return remaining <= 0;
    }

    /**
     * Forgets the pending track and request; the due state stays, so the next track tries again.
     */
    public final void clearState() {
        loading = false;
        playable = null;
    }

    /**
     * Only tracks that count for ads (not excluded, eligible) move the count.
     */
    @Override
    protected final void onTrackSet(PlayerItem track) {
        playable = track;
        if (track == null || track.isExcluded() || !track.isEligible()) {
            return;
        }
        remaining -= step;
        if (remaining == 1) {
            listener.preloadAd();
        } else if (isReady()) {
            // The ad's audio is queued first, then its screen is shown.
            listener.trackAdImpression();
            if (isListenerReady()) {
                shownCount++;
                reset();
            }
        }
    }

    @Override
    protected final void onTrackCleared(PlayerItem track) {
        playable = null;
    }
}
