package unnamed;

import java.util.List;

import io.reactivex.Observable;

import dagger.Component;

/**
 * FeedComponentImpl implements this, and its builder requires a CoreComponent.
 */
@Component
public interface FeedComponent {

    PagedContentRepository getPagedContentRepository();

    ListDataSource getListDataSource();

    /** The tracks downloaded for offline listening (the offline shuffle plays them). */
    Observable<List<PlayableTrack>> getOfflineTracks();

    /** The tracks whose audio the player holds in its cache. */
    Observable<List<PlayableTrack>> getCachedTracks();

    /** Fetches batches of images ahead of use. */
    ImageBatchLoader getImageBatchLoader();

    /** The lists kept offline. */
    OfflineListCache getCache();
}
