/*
 * Declares the calls the in-app web page can make on the host: page loading, external links,
 * following, playback and queue control, sharing, downloads, favourites, playlists and requests.
 * Ids arrive as plain strings, and the interface sets no threading or validation rules for
 * implementations.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import java.util.List;

/**
 * Receives the calls that the page loaded in the in-app web view makes through JSDeezerObject:
 * playback commands, sharing, downloads, favourites and playlist requests.
 */
public interface InAppPageListener {

    void onWebviewLoaded();

    void openExternalLink(String url);

    void follow(String userId);

    void unfollow(String userId);

    /**
     * playTracks, playAlbum and playPlaylist share one argument order (action, index, offset,
     * autoplay, shuffle), while playRadio takes only the id and action.
     */
    void playTracks(String trackIds, String action, int index, int offset, boolean autoplay, boolean shuffle);

    void playAlbum(String albumId, String action, int index, int offset, boolean autoplay, boolean shuffle);

    void playPlaylist(String playlistId, String action, int index, int offset, boolean autoplay, boolean shuffle);

    void playRadio(String radioId, String action);

    /**
     * Unlike the id-based play calls, this takes track objects and has no offset or autoplay
     * argument.
     */
    void playTrackItems(@NonNull List<? extends OfflineTrack> tracks, String action, int index, boolean shuffle);

    void setBlindTestMode(boolean active, String title, String album, String imageUrl);

    void play();

    void pause();

    void next();

    void previous();

    void seek(double position);

    void setVolume(int volume);

    void toggleShuffle();

    void setRepeatMode(int repeatMode);

    void showMiniPlayer(boolean show);

    void changeTrackOrder(@NonNull List<String> trackIds);

    void shareAlbum(String albumId);

    void sharePlaylist(String playlistId);

    void shareArtist(String artistId);

    void shareApplication(String id);

    void downloadAlbum(String albumId);

    void downloadPlaylist(String playlistId);

    /**
     * The only call given a whole JSONObject rather than ids, so reading its fields falls to the
     * implementation.
     */
    void askFavorites(@NonNull JSONObject params);

    void removeAlbumFromFavorites(String albumId);

    void removeArtistFromFavorites(String artistId);

    void removePlaylistFromFavorites(String playlistId);

    void addAlbumToFavorites(String albumId);

    void addArtistToFavorites(String artistId);

    void addPlaylistToFavorites(String playlistId);

    void addTrackToFavorites(String trackId);

    /**
     * The only call taking an array of ids.
     */
    void addToPlaylist(@NonNull String[] trackIds);

    void appRequest(@NonNull List<String> recipients, String message, String requestId);
}
