package unnamed;

import android.support.annotation.NonNull;

/**
 * Registers a consumer either for a whole tracks list or for a single track. All arguments are
 * declared non-null.
 */
public interface ObservableRegistry {
    <T extends Track4> void observeAll(@NonNull TracksList<T> tracksList, @NonNull Consumer<ListEntity> consumer);

    <T extends Track4> void observeItem(@NonNull T t, @NonNull Consumer<TrackEntity> consumer);
}
