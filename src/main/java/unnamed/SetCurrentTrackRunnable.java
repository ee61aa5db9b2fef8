/*
 * Task that adds the owner's loaded sponsored track to the player through setCurrentTrack, and
 * only logs when none is loaded.
 */
package unnamed;

final class SetCurrentTrackRunnable implements Runnable {
    final SponsoredTrack owner;

    SetCurrentTrackRunnable(final SponsoredTrack o) {
        owner = o;
    }

    @Override
    public final void run() {
        DebugLog.logDebug();
        if (owner.track != null) {
            owner.setCurrentTrack(owner.track);
        } else {
            DebugLog.logDebug();
        }
    }
}
