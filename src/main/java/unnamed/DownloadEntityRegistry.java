package unnamed;

import android.support.annotation.NonNull;

/**
 * Turns the lists and tracks handed to the download repository into the entities the offline
 * download store keeps: a list with its tracks, or a single track.
 */
public final class DownloadEntityRegistry implements ObservableRegistry {

    @Override
    public final <T extends Track4> void observeAll(@NonNull TracksList<T> tracksList, @NonNull Consumer<ListEntity> consumer) {
        consumer.accept(DownloadListEntity.of(tracksList));
    }

    @Override
    public final <T extends Track4> void observeItem(@NonNull T track, @NonNull Consumer<TrackEntity> consumer) {
        consumer.accept(new DownloadTrackEntity(track));
    }
}
