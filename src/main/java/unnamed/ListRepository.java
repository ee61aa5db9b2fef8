/*
 * Declares the blocking counterpart of the content source: lookups return plain lists or an int
 * directly, and the add, remove and update writes report their outcome through a StorageCallback
 * instead of a return value.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public interface ListRepository {
    @NonNull
    List<MediaSource> fetchTracks(@Nullable String playlistId, @NonNull List<String> trackIds);

    @NonNull
    List<CountPair> fetchPlaylists(@NonNull String userId, @Nullable String type);

    int countTracks(String playlistId, String... types);

    void refresh();

    void addToCollection(@NonNull TrackEntity item, @NonNull StorageCallback callback);

    void addItem(@NonNull ListEntity item, @NonNull StorageCallback callback);

    void addItemById(@NonNull String id, @NonNull StorageCallback callback);

    void removeItem(@NonNull ListEntity item, @NonNull StorageCallback callback);

    void updateItem(@NonNull ListEntity item, @NonNull StorageCallback callback);

    /**
     * Rename takes no callback, so its caller gets no completion signal from this interface.
     */
    void renameItem(@NonNull String id, @NonNull String newName);
}
