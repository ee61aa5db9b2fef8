package unnamed;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A playable track as the player, the queue, the caches and the logs see it: its ids (a source
 * type with an id in that source), its metadata, its stream data and its cached blocks. PlayableTrackImpl is
 * the stream-side implementation; OfflineTrack adds the download state.
 */
public interface PlayableTrack extends Parcelable {

    // Identity: sourceType "0" track, "1" user upload, "2" radio, "3" episode, "5" live, ...
    @NonNull
    String getId();

    @NonNull
    String getUniqueId();

    void setUniqueId(@NonNull String id);

    void setId(@NonNull String id);

    /** The cache key: the source type and id joined. */
    String getKey();

    String getCacheKey();

    @NonNull
    String getSourceType();

    void setSourceType(@NonNull String sourceType);

    /** The id inside its source. */
    String getSourceId();

    /** The extra data the track was created with (stream url of an episode, ...). */
    String getExtra();

    String getExtraValue();

    int getType();

    String getSongId();

    String getTrackId();

    String getTcId();

    boolean matchesId(@NonNull Object resource);

    void copyFrom(PlayableTrack resource);

    // Metadata
    String getName();

    void setName(String name);

    String getTitle();

    String getSubtitle();

    @NonNull
    String getArtistName();

    void setArtistName(@NonNull String artistName);

    String getArtistId();

    void setArtistId(String artistId);

    String getArtist();

    @NonNull
    String getAlbumName();

    void setAlbumName(@NonNull String albumName);

    String getAlbumTitle();

    String getAlbumId();

    String getAlbum();

    String getGenre();

    String getOwner();

    int getDiscNumber();

    int getTrackNumber();

    void setTrackNumber(int trackNumber);

    int getTrackRank();

    int getVariation();

    /** Duration in ms. */
    long getDuration();

    /** Duration as the stream reports it. */
    int getDuration2();

    void setDuration(int duration);

    Date getDateAdded();

    @Nullable
    Date getDate();

    void setDate(@Nullable Date date);

    boolean isExplicit();

    void setExplicit(boolean explicit);

    // Pictures
    String getPictureUrl();

    void setPictureUrl(String pictureUrl);

    String getPicture();

    String getPictureType();

    String getCoverUrl();

    String getCoverMd5();

    void setCover(String url, String md5);

    void setImageId(String imageId);

    // Lyrics
    String getLyricsId();

    int getLyricsStatus();

    // Episodes
    boolean isEpisode();

    String getShowId();

    String getEpisodeId();

    // Stream
    String getSessionId();

    void setSessionId(@Nullable String id);

    String getStreamKey();

    void setStreamKey(String streamKey);

    String getMediaVersion();

    void setMediaVersion(String mediaVersion);

    String getMediaKey();

    String getMediaFormat();

    String getMd5Origin();

    String getFallbackId();

    String getFallbackUrl();

    String getUrl();

    String getJson();

    int getBitrate();

    String getFilePath();

    void setFilePath(String filePath);

    boolean isStreamable();

    void setStreamable(boolean isStreamable);

    boolean isPlayable();

    boolean isPreview();

    boolean isAdvert();

    boolean isDirectStreaming();

    boolean isExternalLiveStreaming();

    boolean isSourceRadio();

    boolean isSourceLive();

    boolean isSourceStream();

    boolean isSourceOffline();

    boolean isSourceDeleted();

    // Cache blocks
    ConcurrentHashMap<Integer, BlockOffset> getBlocks();

    void setBlocks(ConcurrentHashMap<Integer, BlockOffset> blocks);

    void putBlock(Integer id, BlockOffset block);

    void setOffset(int step, long offset);

    long getSize();

    void setSize(long size);

    boolean isCached();

    void setCached(boolean isCached);

    boolean isDownloaded();

    // User and player state
    boolean isOwnTrack();

    boolean isUser();

    boolean isUserUploaded();

    boolean isFavorite();

    void setFavorite(boolean favorite);

    boolean isFavoriteInLibrary();

    boolean isHidden();

    void setHidden(boolean isHidden);

    void setRestricted(boolean restricted);

    boolean isPaused();

    void setPaused(boolean isPaused);

    int getState();

    void setState(int state);

    int getPosition();

    void setPosition(int position);
}
