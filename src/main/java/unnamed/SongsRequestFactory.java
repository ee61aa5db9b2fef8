/*
 * Turns a song or episode request type and its TypedBundle into a concrete LegacyRequestInfo. The
 * type strings match those SongsRepositoryImpl passes to loadWithPriority. Each case validates its
 * inputs before building a request. A failing check or an unknown type throws
 * IllegalArgumentException, so no case returns null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public final class SongsRequestFactory extends AbstractMediaLoader implements SongsRequestHandler {
    @Override
    public final LegacyRequestInfo load(String requestType, @NonNull MediaInfo2 context, @NonNull TypedBundle params) {
        List<String> songList;
        int trackCount;
        switch (requestType) {
            // allSongs and songsMetadata build the same SongListDataRequest. songsMetadata
            // receives ids already passed through Encoder.encode by fetchSongsOrEpisodes.
            case "fetchSongsData_allSongs":
                songList = params.getStringList("key__track_ids");
                if (!CollectionUtils.isEmpty(songList)) {
                    return new SongListDataRequest(context, songList);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", requestType, params));
            case "fetchSongsData_songsMetadata":
                songList = params.getStringList("key__track_ids");
                if (!CollectionUtils.isEmpty(songList)) {
                    return new SongListDataRequest(context, songList);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", requestType, params));
            // Same id check as the song cases, but it builds an EpisodeListDataRequest. The
            // key__isTalk flag in the bundle is not read; the request type alone decides.
            case "fetchEpisodesData_episodesMetadata":
                songList = params.getStringList("key__track_ids");
                if (!CollectionUtils.isEmpty(songList)) {
                    return new EpisodeListDataRequest(context, songList);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", requestType, params));
            case "fetchSongsData_personalSongs":
                // A count must be above zero. The 1000 sent by fetchPersonalSongs passes, while 0
                // or a negative count throws.
                trackCount = params.getInt("key__count");
                if (trackCount > 0) {
                    return new PersonalSongsRequest(context, trackCount);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", params, requestType));
            case "fetchSongsData_shuffleSongs":
                // The count is checked before userId. TextUtils.isEmpty treats both a null and a
                // zero-length userId as missing, so either throws the same message.
                trackCount = params.getInt("key__count");
                if (trackCount <= 0) {
                    throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", params, requestType));
                }
                String userId = params.getString("key__user_id");
                if (!TextUtils.isEmpty(userId)) {
                    return new ShuffledCollectionRequest(context, trackCount, userId);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", params, requestType));
            // The message names the unmatched type and includes the bundle.
            default:
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find any matching request for your request type [%s] and params [%s]", requestType, params));
        }
    }
}
