package unnamed;

import android.support.annotation.NonNull;

/**
 * Loads theme radios and user radio lists, and edits the user's favourites. No method returns
 * null.
 */
public interface ThemeRadioService {
    @NonNull
    fms<BoundDualCacheHandle> fetchThemeRadio(@NonNull String id, @NonNull String contextId);

    @NonNull
    fms<ThemeRadioForUserCursorWrapper> fetchUserFavourites(@NonNull String userId, boolean forceUpdate);

    /**
     * Argument order differs from the other user fetches: forceUpdate comes first here.
     */
    @NonNull
    fms<ThemeRadioCursorList<ThemeRadioForUser, ThemeRadioForUserCursor>> fetchSortedByGenre(boolean forceUpdate, @NonNull String userId);

    @NonNull
    fmf removeFromFavourites(@NonNull String id);

    @NonNull
    fmf addToFavourites(@NonNull String id);

    @NonNull
    fms<ThemeRadioForUserCursorWrapper> fetchUserTops(@NonNull String userId, boolean forceUpdate);

    @NonNull
    fms<ThemeRadio> fetchThemeRadioData(@NonNull String id, boolean forceUpdate);
}
