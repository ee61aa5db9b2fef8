package unnamed;

import android.support.annotation.NonNull;

/**
 * A content item (a playlist, for the offline callbacks) handed on through a callback chain.
 */
public final class SongWrapper {

    @NonNull
    public final Object song;

    public SongWrapper(@NonNull Object song) {
        this.song = song;
    }
}
