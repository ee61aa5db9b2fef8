/*
 * Adds offset-and-limit paging of a playlist's tracks to the reactive content source; both bounds
 * must be non-negative and the playlist id may be null.
 */
package unnamed;

import io.reactivex.Observable;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public interface PagedContentRepository extends ContentRepository {
    @NonNull
    Observable<List<MediaSource>> fetchTracksPage(@Nullable String playlistId, @IntRange(from = 0) int offset, @IntRange(from = 0) long limit);
}
