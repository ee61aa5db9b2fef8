package unnamed;

import android.support.annotation.NonNull;

/**
 * Get the favorite radios of the user.
 * Limited by [start, start+nb[
 */
public final class RadioFavoritesRequest extends UserPagedRequest {

    public RadioFavoritesRequest(MediaInfo2 info, @NonNull String userId, int start, int nb) {
        super(info, userId, start, nb);
    }

    @Override
    public final String getMethodName() {
        return "radio.getFavorites";
    }

    @NonNull
    @Override
    public final String getKey() {
        // The key depends only on userId, so every start and nb range shares one key.
        return String.format(RestPath.USER_FAV_RADIOS.pattern, userId);
    }

}
