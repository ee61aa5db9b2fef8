package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.schedulers.Schedulers;

/**
 * Turns the lists and tracks handed to the download repository into the entities the offline
 * download store keeps: a list with its tracks, or a single track. An album handed without its
 * tracks (one added from a card's menu) is loaded first, as its page loads it.
 */
public final class DownloadEntityRegistry implements ObservableRegistry {

    @Override
    public final <T extends PlayableTrack> void observeAll(@NonNull TracksList<T> tracksList, @NonNull final Consumer<ListEntity> consumer) {
        if (tracksList instanceof OfflineAlbumEntry && (tracksList.getTracks() == null || tracksList.getTracks().isEmpty())) {
            AppServices.getServiceContainer().libraryAlbumController
                    .getAlbumListObservable(SessionManager2.getSessionToken(), tracksList.getListId(), false)
                    .subscribeOn(Schedulers.io())
                    .subscribe(album -> consumer.accept(DownloadListEntity.of(album)), DebugLog::log);
            return;
        }
        consumer.accept(DownloadListEntity.of(tracksList));
    }

    @Override
    public final <T extends PlayableTrack> void observeItem(@NonNull T track, @NonNull Consumer<TrackEntity> consumer) {
        consumer.accept(new DownloadTrackEntity(track));
    }
}
