/*
 * Builds the LegacyRequestInfo for each playlist operation from a request-type string and a
 * TypedBundle of parameters. load maps fourteen type strings to indices 0 to 13 in a first switch.
 * A second switch then reads the keys that request needs and constructs it, handing adding,
 * removing and reordering tracks to three private builders. Unknown types, required strings that
 * are null or empty, and list or array values of the wrong type all end in
 * IllegalArgumentException, which names the type and the bundle.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public final class PlaylistRequestFactory extends AbstractMediaLoader implements RequestFactory {
    /**
     * Builds the reorder request. The playlist id must be non-empty, and the track-id array is
     * passed on as read. A ClassCastException raised while reading the array is rethrown as
     * IllegalArgumentException with the cause attached.
     */
    @NonNull
    private static LegacyRequestInfo buildReorderTracksRequest(@NonNull String requestType, @NonNull MediaInfo2 requestInfo, @NonNull TypedBundle params) {
        String playlistId = params.getString("key__playlist_id");
        // The id is checked before the array is read, so a missing id gives the parameters message
        // even when the array value is also malformed.
        if (TextUtils.isEmpty(playlistId)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
        }
        String[] trackIds;
        try {
            trackIds = params.getStringArray("key__track_ids");
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", new Object[]{params, requestType}), ex);
        }
        return new UpdatePlaylistOrderRequest(requestInfo, playlistId, trackIds);
    }

    /**
     * Builds the delete-songs request from the playlist id, the track list and the count. Unlike
     * the reorder builder, it reads the list before validating the id, so a wrongly typed list
     * gives the illegal-parameters message even when the id is missing.
     */
    @NonNull
    private static LegacyRequestInfo buildRemoveTracksRequest(String requestType, @NonNull MediaInfo2 requestInfo, @NonNull TypedBundle params) {
        String playlistId = params.getString("key__playlist_id");
        List tracksList;
        try {
            tracksList = params.getList("key__tracks_list");
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", new Object[]{params, requestType}), ex);
        }
        // The count is passed through unchecked; only a non-empty id and a non-null list are
        // required, so an empty list still builds a request.
        int total = params.getInt("key__count");
        if (!TextUtils.isEmpty(playlistId) && tracksList != null) {
            return new DeleteSongsRequest(requestInfo, playlistId, tracksList, total);
        }
        throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
    }

    /**
     * Reads the same three keys in the same order as the remove builder and applies the same
     * checks, differing only in building an AddSongsRequest.
     */
    @NonNull
    private static LegacyRequestInfo buildAddTracksRequest(String requestType, @NonNull MediaInfo2 requestInfo, @NonNull TypedBundle params) {
        String playListId = params.getString("key__playlist_id");
        List tracksList;
        try {
            tracksList = params.getList("key__tracks_list");
        } catch (ClassCastException ex) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal parameters [%s] used for the request [%s]", new Object[]{params, requestType}), ex);
        }
        int total = params.getInt("key__count");
        if (!TextUtils.isEmpty(playListId) && tracksList != null) {
            return new AddSongsRequest(requestInfo, playListId, tracksList, total);
        }
        throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
    }

    @Override
    public final LegacyRequestInfo load(String requestType, @NonNull MediaInfo2 requestInfo, @NonNull TypedBundle params) {
        String userId;
        String playlistId;
        boolean isPublic;
        int i = -1;
        // Assigns each type string an index. The indices do not follow the order of the case
        // labels, so a new type needs its own unused index here and a matching branch below. A
        // null type throws NullPointerException here, and any unlisted string keeps -1.
        switch (requestType) {
            case "fetchPlaylists_user":
                i = 6;
                break;
            case "removeTracks_fromPlaylist":
                i = 8;
                break;
            case "removePlaylistFrom_favorites":
                i = 5;
                break;
            case "reorderTracks_playlist":
                i = 13;
                break;
            case "addTracks_toPlaylist":
                i = 7;
                break;
            case "markAsSeen_playlist":
                i = 12;
                break;
            case "fetchTopPlaylists_userPlaylists":
                i = 0;
                break;
            case "createPlaylist_forUser":
                i = 9;
                break;
            case "addPlaylistTo_favorites":
                i = 4;
                break;
            case "fetchPlaylist_info":
                i = 2;
                break;
            case "editPlaylist_forUser":
                i = 10;
                break;
            case "removePlaylistFrom_user":
                i = 11;
                break;
            case "fetchPlaylists_favorites":
                i = 3;
                break;
            case "fetchPlaylist_songs":
                i = 1;
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
                userId = params.getString("key__user_id");
                if (!TextUtils.isEmpty(userId)) {
                    return new GetUserPlaylistsRequest(requestInfo, userId);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 1:
                playlistId = params.getString("key__playlist_id");
                // The count is read but not validated; only the playlist id decides whether the
                // request is built.
                int realLength = params.getInt("key__count");
                if (!TextUtils.isEmpty(playlistId)) {
                    return new GetPlaylistSongsRequest(requestInfo, playlistId, realLength);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 2:
                String playListId = params.getString("key__playlist_id");
                if (!TextUtils.isEmpty(playListId)) {
                    return new GetPlaylistRequest(requestInfo, playListId);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 3:
                userId = params.getString("key__user_id");
                if (!TextUtils.isEmpty(userId)) {
                    // Start and count are paging values forwarded as read; only the user id is
                    // required.
                    return new GetFavoritePlaylistsRequest(requestInfo, userId, params.getInt("key__start"), params.getInt("key__count"));
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 4:
                String userUid = params.getString("key__user_id");
                String guidForPlaylist = params.getString("key__playlist_id");
                String playlistName = params.getString("key__name");
                String providerId = params.getString("key__owner_id");
                String providerName = params.getString("key__owner_name");
                // All five strings must be non-empty, and any missing one gives the same
                // parameters message. The constructor takes the name before the playlist id,
                // unlike the order in which the keys are read.
                if (TextUtils.isEmpty(userUid) || TextUtils.isEmpty(guidForPlaylist) || TextUtils.isEmpty(playlistName) || TextUtils.isEmpty(providerId) || TextUtils.isEmpty(providerName) || TextUtils.isEmpty(userUid)) {
                    throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
                }
                return new AddFavoritePlaylistRequest(requestInfo, userUid, playlistName, guidForPlaylist, providerId, providerName);
            case 5:
                // Removing a favorite needs both the user id and the playlist id.
                String uid = params.getString("key__user_id");
                String placeId = params.getString("key__playlist_id");
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(placeId)) {
                    return new DeleteFavoritePlaylistRequest(requestInfo, uid, placeId);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 6:
                userId = params.getString("key__user_id");
                if (!TextUtils.isEmpty(userId)) {
                    // Same shape as the favorites case: the user id is required, and start and
                    // count are forwarded.
                    return new GetPlaylistListRequest(requestInfo, userId, params.getInt("key__start"), params.getInt("key__count"));
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 7:
                // The track-list operations share their validation through the private builders
                // above.
                return buildAddTracksRequest(requestType, requestInfo, params);
            case 8:
                return buildRemoveTracksRequest(requestType, requestInfo, params);
            case 9:
                userId = params.getString("key__user_id");
                String playlistTitle = params.getString("key__name");
                String description = params.getString("key__desc");
                // Read straight from the bundle's value map, so a missing flag is told apart from
                // false instead of defaulting. A null entry throws before the user id and title
                // are checked, and a non-Boolean value throws ClassCastException at the cast.
                Boolean publicFlag = (Boolean) params.values.get("key__is_public");
                if (publicFlag == null) {
                    throw new IllegalArgumentException("Cannot find boolean with key " + "key__is_public");
                }
                isPublic = publicFlag.booleanValue();
                // The description is optional here; only the user id and the title are required.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(playlistTitle)) {
                    return new CreatePlaylistRequest(requestInfo, userId, playlistTitle, description, isPublic);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 10:
                playlistId = params.getString("key__playlist_id");
                String newTitle = params.getString("key__name");
                String visibility = params.getString("key__status");
                description = params.getString("key__desc");
                // Editing requires the id, the title and the status string; the description may be
                // null or empty.
                if (!TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(newTitle) && !TextUtils.isEmpty(visibility)) {
                    return new SetPlaylistDataRequest(requestInfo, playlistId, newTitle, visibility, description);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 11:
                playlistId = params.getString("key__playlist_id");
                userId = params.getString("key__user_id");
                if (!TextUtils.isEmpty(playlistId) && !TextUtils.isEmpty(userId)) {
                    // The constructor takes the user id first, the reverse of the order in which
                    // the keys are read.
                    return new DeletePlaylistRequest(requestInfo, userId, playlistId);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 12:
                playlistId = params.getString("key__playlist_id");
                // Marking as seen needs only the playlist id.
                if (!TextUtils.isEmpty(playlistId)) {
                    return new SetPlaylistSeenRequest(requestInfo, playlistId);
                }
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find the right parameters for the request type [%s] called with params [%s]", new Object[]{requestType, params}));
            case 13:
                return buildReorderTracksRequest(requestType, requestInfo, params);
            default:
                // Reached for any type string not listed in the first switch.
                throw new IllegalArgumentException(String.format(Locale.ENGLISH, "We could not find any matching request for your request type [%s] and params [%s]", new Object[]{requestType, params}));
        }
    }
}
