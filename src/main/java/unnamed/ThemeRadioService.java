/*
 * Reactive API for theme radios. It covers single radios and their data, a user's favourites, tops
 * and genre-sorted lists, plus Completables that add or remove a favourite. The forceUpdate flags
 * let callers choose a network-first fetch over a cache-first one.
 */
package unnamed;

import io.reactivex.Completable;

import io.reactivex.Observable;

import android.support.annotation.NonNull;

public interface ThemeRadioService {
    @NonNull
    Observable<BoundDualCacheHandle> fetchThemeRadio(@NonNull String id, @NonNull String contextId);

    @NonNull
    Observable<ThemeRadioForUserCursorWrapper> fetchUserFavourites(@NonNull String userId, boolean forceUpdate);

    @NonNull
    Observable<ThemeRadioCursorList<ThemeRadioForUser, ThemeRadioForUserCursor>> fetchSortedByGenre(boolean forceUpdate, @NonNull String userId);

    @NonNull
    Completable removeFromFavourites(@NonNull String id);

    @NonNull
    Completable addToFavourites(@NonNull String id);

    @NonNull
    Observable<ThemeRadioForUserCursorWrapper> fetchUserTops(@NonNull String userId, boolean forceUpdate);

    @NonNull
    Observable<ThemeRadio> fetchThemeRadioData(@NonNull String id, boolean forceUpdate);
}
