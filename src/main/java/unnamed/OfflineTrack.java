package unnamed;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.util.Date;

public interface OfflineTrack extends PlayableTrack, Downloadable {
    @IntRange(from = 0, to = 100)
    int getDownloadPercent();

    boolean isDownloading();

    DownloadStatus getDownloadStatus();

    void cancelDownload();

    boolean isQueued();

    int updateFromTrack(@NonNull NamedSelectable record, boolean isCached);

    /**
     * Takes a fraction from 0.0 to 1.0, while getDownloadPercent reports 0 to 100.
     */
    void setProgress(@FloatRange(from = 0.0, to = 1.0) double progress);

    void setDownloadStatus(DownloadStatus status);
    
    void updateFrom(@NonNull PlayableTrack track);

    // Setters the JSON parsing in TrackUtils uses; the first ones write the PlayableTrack fields their
    // getters read (getTitle = name, getAlbumTitle = album name, getPicture/getPictureType =
    // cover, getVariation = position, getDuration = size, getMd5Origin = stream key).

    default void setTitle(String title) {
        setName(title);
    }

    default void setAlbumTitle(String albumTitle) {
        setAlbumName(albumTitle);
    }

    default void setDateAdded(Date dateAdded) {
        setDate(dateAdded);
    }

    default void setPicture(String picture, String pictureType) {
        setCover(picture, pictureType);
    }

    default void setVariation(int variation) {
        setPosition(variation);
    }

    /** The duration in ms. */
    default void setDuration(long duration) {
        setSize(duration);
    }

    default void setMd5Origin(String md5Origin) {
        setStreamKey(md5Origin);
    }

    /** The file size of one audio quality (1 = MP3 128, 3 = MP3 320, 10 = MP3 64). */
    default void setFileSize(int quality, BlockOffset fileSize) {
        putBlock(quality, fileSize);
    }

    void setDiscNumber(int discNumber);

    void setGenre(String genre);

    void setOwner(String owner);

    void setAlbumId(String albumId);

    void setExtraValue(String extraValue);

    void setLyricsId(String lyricsId);

    /** -1 no lyrics, 0 unknown, 1 lyrics available (see getLyricsId). */
    void setLyricsStatus(int lyricsStatus);

    void setUnseen(Boolean unseen);

    void setUrlRewriting(String urlRewriting);

    void setAvailable(boolean available);

    void setSmartRadio(boolean smartRadio);

    /** A user upload, which comes in one file of its own format rather than MP3 qualities. */
    boolean isMiscFormat();

    // Track data read by the sorters, the rights checks and the rows

    /** The owner's name, which the owner sorters compare. */
    String getOwnerName();

    /** The date added, by which "recently added" sorts; null when unknown. */
    Date getSortKey();

    /** The date added in ms, 0 when unknown. */
    long getTimestamp();

    void setTrackType(String sourceType);

    boolean isAvailable();

    boolean isRestricted();

    boolean isUnlimited();

    void setEnabled(boolean enabled);

    void setExternal(boolean external);

    void setAdvertisement(boolean advertisement);

    void setFingerprinted(boolean fingerprinted);

    void setInQueue(boolean inQueue);

    boolean isAvailableOffline();

    /** Where free listening of this track ends (ms) and the margin granted after it. */
    int getElapsed();

    int getPadding();

    /** True when other is this track or names the same track (same unique id). */
    boolean matches(Object other);
}
