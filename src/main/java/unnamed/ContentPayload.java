/*
 * Holds the raw fields of a feed entry and turns them on demand into album, track, playlist,
 * radio, show and episode objects. Each getter runs only when its id or JSON field is set and its
 * cached object is still null, fetches the shared object from a cache or factory, copies the
 * stored titles onto it and keeps it, so later field changes do not reach an object already built.
 * getAlbum calls getTrack to fill the album's metadata.
 */
package unnamed;

import android.text.TextUtils;

public final class ContentPayload {
    public String typeTag = null;
    public String albumJson = null;
    public String albumTitle = null;
    public String albumArtist = null;
    public String trackJson = null;
    public String trackArtistName = null;
    public String trackAlbumName = null;
    /**
     * -1 means no track count was sent; getAlbum sets the count only when this is zero or more.
     */
    public int position = -1;
    public String playlistJson = null;
    public String playlistPayload = null;
    public String playlistTitle = null;
    public String playlistOwner = null;
    public String artistJson = null;
    public String artistName = null;
    /**
     * Used by getPlaylist as the track count, with -1 meaning absent.
     */
    public int artistPosition = -1;
    /**
     * Copied to the playlist's coverType when the playlist is built.
     */
    public int playlistType = 4;
    public String radioId = null;
    public String radioTitle = null;
    public String radioSubtitle = null;
    public String showId = null;
    public String showTitle = null;
    public String showCoverUrl = null;
    public RadioMix settings = null;
    public String episodeId = null;
    public String episodeTitle = null;
    public String episodeCoverMd5 = null;
    public OfflineTrack trackRef = null;
    /** The entry's MESSAGE text, when the server sent one. */
    public String message = null;
    private ArtistData track = null;
    private PlaylistViewModel playlist = null;
    private OfflineAlbumEntry album = null;
    private Show podcast = null;
    private PlayableEpisode profile = null;

    public ContentPayload() {
    }

    public ArtistData getTrack() {
        if (this.track == null && trackJson != null) {
            track = ArtistManager.getArtist(trackJson);
            track.setName(trackArtistName);
            track.setPictureUrl(trackAlbumName);
        }
        return track;
    }

    /**
     * Builds the playlist with an owner profile made from artistJson and artistName, and marks it
     * as the signed-in user's playlist when the current session's user id equals the owner's
     * title.
     */
    public PlaylistViewModel getPlaylist() {
        if (this.playlist == null && playlistPayload != null) {
            playlist = OfflineCallbacks.getOrCreate(playlistPayload);
            playlist.setName((CharSequence) playlistTitle);
            playlist.setName(playlistOwner);
            playlist.coverType = playlistType;
            final UserProfileModel user = new UserProfile(artistJson);
            user.setCoverUrl(artistName);
            playlist.owner = user;
            playlist.isUserLoggedPlaylist = SessionManager2.createSession().userId.equals(user.getTitle());
            if (artistPosition >= 0) {
                playlist.setNbTracks(artistPosition);
            }
        }
        return playlist;
    }

    /**
     * The album's metadata comes from getTrack, so without trackJson the album's metadata is set
     * to null.
     */
    public OfflineAlbumEntry getAlbum() {
        if (this.album == null && this.albumJson != null) {
            album = SharedInstanceCache.getOrCreate(albumJson);
            album.setName((CharSequence) albumTitle);
            album.setName(albumArtist);
            album.setMetadata(getTrack());
            if (position >= 0) {
                album.setNbTracks(position);
            }
        }
        return album;
    }

    /**
     * Built only when radioId is set: the shared radio for that id, given radioTitle and
     * radioSubtitle. Cached in settings, as the feed's play action does.
     */
    public RadioMix getRadio() {
        if (this.settings == null && radioId != null) {
            settings = CneCache.getCachedEpisode(radioId);
            settings.subtitle = radioSubtitle;
            settings.title = radioTitle;
        }
        return settings;
    }

    /**
     * An empty showId counts as absent here, unlike the plain null checks used for album, track,
     * playlist and radio.
     */
    public Show getPodcast() {
        if (this.podcast == null && !TextUtils.isEmpty(showId)) {
            podcast = FavoriteTalkShowController.getCachedTalkShow(showId);
            podcast.setTitle(showTitle);
            podcast.coverUrl = showCoverUrl;
        }
        return podcast;
    }

    /**
     * Fills the episode with its own title and cover, plus showTitle and showId taken from the
     * show fields.
     */
    public PlayableEpisode getProfile() {
        if (this.profile == null && !TextUtils.isEmpty(episodeId)) {
            profile = TrackUtils.getOrCreateEpisode(episodeId, null);
            profile.setName(episodeTitle);
            profile.coverMd5 = episodeCoverMd5;
            profile.setTitle(showTitle);
            profile.imageUrl = showId;
        }
        return profile;
    }

}
