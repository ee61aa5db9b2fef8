package unnamed;

import android.support.annotation.NonNull;

/**
 * Posted on the event bus when the song a live stream plays was recognised: songId is empty when
 * nothing matched.
 */
public final class FingerprintResultEvent {
    @NonNull
    public final String songId;
    public final String title;
    public final String coverArt;
    public final String artist;

    public FingerprintResultEvent(@NonNull String songId, String title, String coverArt, String artist) {
        this.songId = songId;
        this.title = title;
        this.coverArt = coverArt;
        this.artist = artist;
    }
}
