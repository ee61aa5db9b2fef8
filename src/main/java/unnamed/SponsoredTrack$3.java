package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

/**
 * Run in the background when an audio ad slot goes to the sponsored track: the fetched track is
 * handed to the player, or fetched first when none is there yet.
 */
final class SponsoredTrack$3 implements Runnable {
    @NonNull
    private final SponsoredTrack sponsoredTrack;

    SponsoredTrack$3(@NonNull SponsoredTrack sponsoredTrack) {
        this.sponsoredTrack = sponsoredTrack;
    }

    @WorkerThread
    @Override
    public final void run() {
        SponsoredData track = sponsoredTrack.getTrack();
        if (track != null) {
            sponsoredTrack.setCurrentTrack(track);
        } else {
            sponsoredTrack.fetchSponsoredTrack();
        }
    }
}
