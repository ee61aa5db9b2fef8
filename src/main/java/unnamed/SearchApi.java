/*
 * Two reactive fetches keyed by a variant string and ids, each with a cache policy: one emits
 * tracks, the other a positioned page.
 */
package unnamed;

import io.reactivex.Observable;
import android.support.annotation.NonNull;

import java.util.List;

public interface SearchApi {
    @NonNull
    Observable<List<OfflineTrack>> fetchItemList(@NonNull String variant, int albumId, @NonNull CachePolicy cachePolicy);

    @NonNull
    Observable<PositionedList<UserProfileModel>> fetchPagedResult(@NonNull String variant, int albumId, int artistId, @NonNull CachePolicy cachePolicy);
}
