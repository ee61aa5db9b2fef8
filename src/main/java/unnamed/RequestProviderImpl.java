package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Locale;

/**
 * Implementation of the {@link RequestProvider} for the genre requests.
 */
public final class RequestProviderImpl extends AbstractMediaLoader implements RequestProvider
{
    /**
     * Music types map to GenresRequest(config, true, true) and talk types to TalkGenresRequest. args
     * is ignored. Any other type throws IllegalArgumentException naming it.
     */
    @Override
    public final LegacyRequestInfo load(String requestType, @NonNull MediaInfo2 config,
                                           @Nullable TypedBundle args) {
        switch (requestType) {
            case "fetchMusicGenres_musicCategories":
                return new GenresRequest(config, true, true);
            case "fetchTalkGenres_musicCategories":
                return new TalkGenresRequest(config);
        }
        throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                "We could not find any matching request for your request type [%s]", requestType));
    }
}
