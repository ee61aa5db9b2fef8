/*
 * Maps a theme-radio request type string and its TypedBundle of parameters to one concrete
 * LegacyRequestInfo. Each case reads only the keys it needs, runs them through Preconditions
 * checks, and builds one request object around the shared MediaInfo2 context. The three list cases
 * read key__user_id, key__start and key__count. The four single-radio cases read only
 * key__model_id. An unrecognised type falls through to an IllegalArgumentException, so a caller
 * has no silent no-op path.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Locale;

public final class RadioRequestFactory extends AbstractMediaLoader implements ThemeRadioRequestFactory {

    /**
     * The switch matches requestType by String.equals, so the type must match a case label
     * exactly, including case. A null requestType makes the switch throw NullPointerException
     * before any case is tried.
     */
    @Override
    public final LegacyRequestInfo load(String requestType, @NonNull MediaInfo2 context, @NonNull TypedBundle params) {
        final String modelId;
        final String userId;
        final int offset;
        final int size;
        switch (requestType) {
            case "fetchThemeRadio_themeRadioPage":
                modelId = params.getString("key__model_id");
                // String.format runs before the check is called, so the bundle is rendered into
                // the message on every call, valid or not. Locale.ENGLISH keeps the message text
                // the same on any device locale.
                Preconditions.checkNotEmpty(modelId, String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", requestType, params));
                return new RadioPageRequest(context, modelId);
            case "fetchThemeRadio_sortedByGenre":
                userId = params.getString("key__user_id");
                offset = params.getInt("key__start");
                size = params.getInt("key__count");
                // Checks run in a fixed order: offset first, then size, then userId. A bundle with
                // offset -1 and an empty user id reports the offset message. Passing values such
                // as offset 0 and size 20 describe the first page of twenty.
                Preconditions.checkNonNegative(offset, String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", params, requestType));
                Preconditions.checkPositive(size, String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", params, requestType));
                Preconditions.checkNotEmpty(userId, String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", requestType, params));
                // GetSortedRadioListRequest takes userId before context, while the favourites and
                // tops requests take context first. Keep that order when editing these calls.
                return new GetSortedRadioListRequest(userId, context, offset, size);
            case "fetchThemeRadio_userFavourites":
                userId = params.getString("key__user_id");
                offset = params.getInt("key__start");
                size = params.getInt("key__count");
                Preconditions.checkNonNegative(offset, String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", params, requestType));
                Preconditions.checkPositive(size, String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", params, requestType));
                Preconditions.checkNotEmpty(userId, String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", requestType, params));
                return new RadioFavoritesRequest(context, userId, offset, size);
            case "fetchThemeRadio_userTops":
                userId = params.getString("key__user_id");
                offset = params.getInt("key__start");
                size = params.getInt("key__count");
                Preconditions.checkNonNegative(offset, String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", params, requestType));
                Preconditions.checkPositive(size, String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", params, requestType));
                Preconditions.checkNotEmpty(userId, String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", requestType, params));
                return new UserRadiosRequest(context, userId, offset, size);
            // The add and remove cases read the same key and differ only in the request class they
            // build.
            case "putThemeRadio_addToFavourite":
                modelId = params.getString("key__model_id");
                Preconditions.checkNotEmpty(modelId, String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", requestType, params));
                return new RadioAddFavoriteRequest(context, modelId);
            case "putThemeRadio_removeToFavourite":
                modelId = params.getString("key__model_id");
                Preconditions.checkNotEmpty(modelId, String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", requestType, params));
                return new DeleteRadioFavoriteRequest(context, modelId);
            case "fetchThemeRadio_themeRadioData":
                modelId = params.getString("key__model_id");
                Preconditions.checkNotEmpty(modelId, String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", requestType, params));
                return new RadioDataRequest(context, modelId);
            // The message includes the params bundle, so the failing request type and its
            // arguments both appear in the exception.
            default:
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find any matching request for your request type [%s] and params [%s]", requestType, params));
        }
    }
}
