/*
 * Adds paged list fetching to the offline data operations: an optional playlist id, a non-negative
 * skip and a non-negative limit.
 */
package unnamed;

import io.reactivex.Observable;

import android.support.annotation.IntRange;
import android.support.annotation.Nullable;

public interface ListDataSource extends OfflineDataSource
{
    Observable<EntryList> fetchList(@Nullable String playlistId, @IntRange(from = 0) int skip, @IntRange(from = 0) long limit);
}
