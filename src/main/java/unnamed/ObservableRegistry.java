/*
 * Declares subscriptions: a whole TracksList feeds ListEntity updates to a consumer, and a single
 * track feeds TrackEntity updates.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ObservableRegistry {
    <T extends PlayableTrack> void observeAll(@NonNull TracksList<T> tracksList, @NonNull Consumer<ListEntity> consumer);

    <T extends PlayableTrack> void observeItem(@NonNull T t, @NonNull Consumer<TrackEntity> consumer);
}
