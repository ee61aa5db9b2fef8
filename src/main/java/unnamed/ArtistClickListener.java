package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * Clicks on an artist row or card: the row body, its menu, its love button and a long press.
 */
public interface ArtistClickListener {

    void onArtistClicked(@NonNull ArtistData artist);

    void onArtistMenuClicked(@NonNull View view, @NonNull ArtistData artist);

    void onArtistLoveClicked(@NonNull ArtistData artist);

    /** Returns whether the long press was consumed. */
    boolean onArtistLongClicked(@NonNull View view, @NonNull ArtistData artist);
}
