package unnamed;

import android.support.annotation.NonNull;

/**
 * Removal of a playlist from a user's favourites; callback is told the playlist id once removed.
 */
public final class RemoveFromFavoritesParams {
    @NonNull
    public final String playlistId;
    @NonNull
    public final String userId;
    @NonNull
    public final Consumer<String> callback;
    /** Passed on to the favourites refresh: whether the user is the current one. */
    @NonNull
    public final ItemPredicate<String> playlistFlag;

    public RemoveFromFavoritesParams(@NonNull String playlistId, @NonNull String userId,
                                     @NonNull Consumer<String> callback, @NonNull ItemPredicate<String> playlistFlag) {
        this.playlistId = playlistId;
        this.userId = userId;
        this.callback = callback;
        this.playlistFlag = playlistFlag;
    }
}
