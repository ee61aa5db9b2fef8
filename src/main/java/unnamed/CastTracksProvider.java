/*
 * Holds the parts for loading track data for a cast session with RxJava. One function fetches
 * songs or episodes for a list of unique ids, and another fetches theme radio data for a theme id
 * and delivers it on the main thread. A filter passes only non-empty track lists, and two subjects
 * carry incoming ids. The constructor does not set tracksSource and trackTypeSource.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.functions.Predicate;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

import java.util.List;

public final class CastTracksProvider {

    @NonNull
    final CastTracksProvider.SongLoadFunction songLoader;
    @NonNull
    final CastTracksProvider.TrackTypeFunction trackTypeMapper;
    @NonNull
    final PublishSubject<String> idSubject = PublishSubject.create();
    @NonNull
    final PublishSubject<List<String>> uniqueIds = PublishSubject.create();

    Observable<List<OfflineTrack>> tracksSource;
    Observable<RadioMix> trackTypeSource;

    public CastTracksProvider(@NonNull SongsRepository tracksRepository, @NonNull ThemeRadioService themeRadioService) {
        this.trackTypeMapper = new CastTracksProvider.TrackTypeFunction(tracksRepository);
        this.songLoader = new CastTracksProvider.SongLoadFunction(themeRadioService);
    }

    static final class TrackTypeFunction implements Function {
        @NonNull
        private final SongsRepository repo;

        protected TrackTypeFunction(@NonNull SongsRepository repo) {
            this.repo = repo;
        }

        @Override
        public final Object apply(Object o) {
            // Function is used raw, so an input that is not a list throws ClassCastException here.
            List<String> uniqueIds = (List) o;
            // The list must be non-empty because the first id decides how the whole list is
            // fetched.
            if (uniqueIds.isEmpty()) {
                throw new IllegalArgumentException(
                        "The uniqueIds for which you need to get the track type should not be empty");
            }
            // Only the first id's type is checked. When Encoder returns "3", the repository is
            // called with true for every id in the list; otherwise it is called with false.
            return this.repo.fetchSongsOrEpisodes(uniqueIds, "3".equals(Encoder.getTypeOf(uniqueIds.get(0))));
        }
    }

    static final class SongLoadFunction implements Function {

        @NonNull
        private final ThemeRadioService repo;

        protected SongLoadFunction(@NonNull ThemeRadioService repo) {
            this.repo = repo;
        }

        @Override
        public final Object apply(Object o) {
            String themeId = (String) o;
            // observeOn moves delivery of the theme data to the Android main thread, so downstream
            // operators run there.
            return this.repo.fetchThemeRadioData(themeId, false).observeOn(AndroidSchedulers.mainThread());
        }
    }

    static final class NonEmptyTracksFilter implements Predicate<List<OfflineTrack>> {
        NonEmptyTracksFilter() {
        }

        @Override
        public final boolean test(List<OfflineTrack> tracks) {
            return !CollectionUtils.isEmpty(tracks);
        }
    }
}
