/*
 * Contract returning an Observable of the Track for a given id.
 */
package unnamed;

import io.reactivex.Observable;
import android.support.annotation.NonNull;

public interface PlayingMediaFetcher {
  Observable<Track> fetchPlayingMedia(@NonNull String trackId);
}
