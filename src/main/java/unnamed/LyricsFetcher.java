/*
 * Contract turning a playable track into an Observable of its lyrics.
 */
package unnamed;

import io.reactivex.Observable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

public interface LyricsFetcher {

  @CheckResult
  @NonNull
  Observable<Lyrics> fetchLyrics(@NonNull PlayableTrack track);
}
