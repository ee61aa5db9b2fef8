package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Both calls return non-null queries and expect a non-null variant and cache policy.
 */
public interface SearchApi {
    @NonNull
    ListQuery<List<Track>> fetchItemList(@NonNull String variant, int albumId, @NonNull CachePolicy cachePolicy);

    @NonNull
    ListQuery<ItemList<AlbumModel>> fetchPagedResult(@NonNull String variant, int albumId, int artistId, @NonNull CachePolicy cachePolicy);
}
