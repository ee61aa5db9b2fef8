/*
 * Wraps a PlayableTrack together with the AnalyticsConstants context it was queued from, so the
 * player can keep one entry per track and context. Nearly every PlayableTrack method forwards to
 * the wrapped track, so setters and copyFrom change that track object itself, and anyone else
 * holding it sees the change. The track reference is volatile and can be swapped whole by
 * setTrack, while the source is fixed when the entry is built. writeToParcel and CREATOR must stay
 * in step: the track goes first, then the source. Identity for equals and hashCode comes from the
 * track's unique id plus the source.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An entry of the local player's queue: a track together with the context it was queued from.
 * The track's own data is read through to the wrapped track; the same track queued from two
 * contexts gives two entries.
 */
public final class QueueTrack implements QueueItem {

    /**
     * Rebuilds an entry from a parcel written by writeToParcel. Reads must come in the same order
     * as the writes, track first and then source, or the values land in the wrong fields.
     */
    public static final Parcelable.Creator<QueueTrack> CREATOR = new Parcelable.Creator<QueueTrack>() {
        @Override
        public QueueTrack createFromParcel(Parcel in) {
            // writeParcelable stored the concrete class name with the track. The class loader
            // given here is the one used to find and load that class.
            PlayableTrack track = in.readParcelable(QueueTrack.class.getClassLoader());
            // The source was written as an AnalyticsEvent or as null, so it is read back as that
            // type.
            AnalyticsEvent source = in.readParcelable(AnalyticsEvent.class.getClassLoader());
            // A source that was not an AnalyticsEvent was written as null and comes back as
            // AnalyticsConstants.DEFAULT. A round trip through a parcel keeps only event sources;
            // every other context turns into the default.
            return new QueueTrack(track, source == null ? AnalyticsConstants.DEFAULT : source);
        }

        @Override
        public QueueTrack[] newArray(int size) {
            // Parcelable needs this to build typed arrays. All slots start as null.
            return new QueueTrack[size];
        }
    };

    @NonNull
    private volatile PlayableTrack track;
    @NonNull
    private final AnalyticsConstants source;

    public QueueTrack(@NonNull PlayableTrack track, @NonNull AnalyticsConstants source) {
        // Both arguments are kept as given, not copied. Changes made through the entry reach the
        // caller's track object.
        this.track = track;
        this.source = source;
    }

    /** Wraps the track, or returns it as it is when it already is a queue entry. */
    @NonNull
    public static QueueTrack of(@NonNull PlayableTrack track, @NonNull AnalyticsConstants source) {
        // An existing entry is returned unchanged and keeps its own source; the source argument is
        // then ignored. QueueHolder.fill wraps every loaded track with the channel's analytics,
        // but a track that already is a QueueTrack keeps the context it was first queued from.
        return track instanceof QueueTrack ? (QueueTrack) track : new QueueTrack(track, source);
    }

    /** The track this entry plays. */
    @NonNull
    public final PlayableTrack getTrack() {
        return track;
    }

    @Override
    public final void setTrack(@NonNull PlayableTrack track) {
        // Swaps the whole track. Every getter then reads the new copy. hashCode follows the new
        // track's unique id, so an entry kept in a hash-based collection is found again only if
        // the id stays the same.
        this.track = track;
    }

    @Override
    public final AnalyticsConstants getSource() {
        return source;
    }

    /** The context the entry was queued from (the same as getSource()). */
    @NonNull
    public final AnalyticsConstants getAnalytics() {
        // Returns the same object as getSource. QueueHolder.onPlaying reads it from the playing
        // entry and tags the channel's next batch with it, so added tracks inherit the current
        // context.
        return source;
    }

    /** A live stream, whose playing songs can be recognised. */
    public final boolean supportsRecognition() {
        // Reads the same flag as isInterruptible. A track either allows recognition and
        // interruption together, or neither.
        return track.isSourceLive();
    }

    /** The id of the stream in its source (the live stream id for a live track). */
    public final String getStreamId() {
        // Only forwards to getSourceId, so the value is exactly the wrapped track's source id.
        return track.getSourceId();
    }

    /** A live stream cannot resume where it stopped: it is stopped before something plays over it. */
    public final boolean isInterruptible() {
        // True exactly when supportsRecognition is true, since both read isSourceLive.
        return track.isSourceLive();
    }

    @Override
    public final int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also writes the track's class name, so CREATOR can rebuild the same
        // concrete type.
        dest.writeParcelable(track, flags);
        // Only an AnalyticsEvent can be written. Any other AnalyticsConstants is written as null,
        // which CREATOR turns into AnalyticsConstants.DEFAULT.
        dest.writeParcelable(source instanceof AnalyticsEvent ? (AnalyticsEvent) source : null, flags);
    }

    /** Two entries are equal when they queue the same track from the same source. */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            // The same object is always equal to itself, so the id and source checks are not
            // needed.
            return true;
        }
        if (!(o instanceof QueueTrack)) {
            // Only another QueueTrack can be equal. A bare PlayableTrack with the same id is not
            // equal, even though this entry forwards all its data to such a track.
            return false;
        }
        QueueTrack other = (QueueTrack) o;
        // TextUtils.equals counts two null unique ids as equal. Sources are compared with
        // isSameSource rather than equals, so two distinct context objects describing the same
        // source still give equal entries.
        return TextUtils.equals(track.getUniqueId(), other.track.getUniqueId()) && source.isSameSource(other.source);
    }

    @Override
    public final int hashCode() {
        // Only the unique id feeds the hash. Entries that are equal share an id and therefore a
        // hash. The same track queued from two contexts hashes the same but stays unequal. A null
        // id hashes to 0.
        return track.getUniqueId() == null ? 0 : track.getUniqueId().hashCode();
    }

    @Override
    public final String toString() {
        // Uses the plain id, not the unique id used by equals. Two unequal entries can therefore
        // print the same.
        return "QueueTrack{" + track.getId() + ", " + source + "}";
    }

    @Override
    public final String getId() {
        return track.getId();
    }

    @Override
    public final String getUniqueId() {
        // This is the value equals and hashCode compare, read from the current wrapped track.
        return track.getUniqueId();
    }

    @Override
    public final void setUniqueId(String id) {
        // Writes into the wrapped track, so this entry's hashCode changes with it.
        track.setUniqueId(id);
    }

    @Override
    public final void setId(String id) {
        // Changes the id on the wrapped track itself, not on this entry alone.
        track.setId(id);
    }

    @Override
    public final String getKey() {
        return track.getKey();
    }

    @Override
    public final String getCacheKey() {
        return track.getCacheKey();
    }

    @Override
    public final String getSourceType() {
        return track.getSourceType();
    }

    @Override
    public final void setSourceType(String sourceType) {
        track.setSourceType(sourceType);
    }

    @Override
    public final String getSourceId() {
        return track.getSourceId();
    }

    @Override
    public final String getExtra() {
        return track.getExtra();
    }

    @Override
    public final String getExtraValue() {
        return track.getExtraValue();
    }

    @Override
    public final int getType() {
        return track.getType();
    }

    @Override
    public final String getSongId() {
        return track.getSongId();
    }

    @Override
    public final String getTrackId() {
        return track.getTrackId();
    }

    @Override
    public final String getTcId() {
        return track.getTcId();
    }

    @Override
    public final boolean matchesId(Object resource) {
        return track.matchesId(resource);
    }

    @Override
    public final void copyFrom(PlayableTrack resource) {
        // Copies the resource's data into the wrapped track object. Unlike setTrack, the reference
        // stays the same.
        track.copyFrom(resource);
    }

    @Override
    public final String getName() {
        return track.getName();
    }

    @Override
    public final void setName(String name) {
        track.setName(name);
    }

    @Override
    public final String getTitle() {
        return track.getTitle();
    }

    @Override
    public final String getSubtitle() {
        return track.getSubtitle();
    }

    @Override
    public final String getArtistName() {
        return track.getArtistName();
    }

    @Override
    public final void setArtistName(String artistName) {
        track.setArtistName(artistName);
    }

    @Override
    public final String getArtistId() {
        return track.getArtistId();
    }

    @Override
    public final void setArtistId(String artistId) {
        track.setArtistId(artistId);
    }

    @Override
    public final String getArtist() {
        return track.getArtist();
    }

    @Override
    public final String getAlbumName() {
        return track.getAlbumName();
    }

    @Override
    public final void setAlbumName(String albumName) {
        track.setAlbumName(albumName);
    }

    @Override
    public final String getAlbumTitle() {
        return track.getAlbumTitle();
    }

    @Override
    public final String getAlbumId() {
        return track.getAlbumId();
    }

    @Override
    public final String getAlbum() {
        return track.getAlbum();
    }

    @Override
    public final String getGenre() {
        return track.getGenre();
    }

    @Override
    public final String getOwner() {
        return track.getOwner();
    }

    @Override
    public final int getDiscNumber() {
        return track.getDiscNumber();
    }

    @Override
    public final int getTrackNumber() {
        return track.getTrackNumber();
    }

    @Override
    public final void setTrackNumber(int trackNumber) {
        track.setTrackNumber(trackNumber);
    }

    @Override
    public final int getTrackRank() {
        return track.getTrackRank();
    }

    @Override
    public final int getVariation() {
        return track.getVariation();
    }

    @Override
    public final long getDuration() {
        return track.getDuration();
    }

    @Override
    public final int getDuration2() {
        return track.getDuration2();
    }

    @Override
    public final void setDuration(int duration) {
        track.setDuration(duration);
    }

    @Override
    public final Date getDateAdded() {
        return track.getDateAdded();
    }

    @Override
    public final Date getDate() {
        return track.getDate();
    }

    @Override
    public final void setDate(Date date) {
        track.setDate(date);
    }

    @Override
    public final boolean isExplicit() {
        return track.isExplicit();
    }

    @Override
    public final void setExplicit(boolean explicit) {
        track.setExplicit(explicit);
    }

    @Override
    public final String getPictureUrl() {
        return track.getPictureUrl();
    }

    @Override
    public final void setPictureUrl(String pictureUrl) {
        track.setPictureUrl(pictureUrl);
    }

    @Override
    public final String getPicture() {
        return track.getPicture();
    }

    @Override
    public final String getPictureType() {
        return track.getPictureType();
    }

    @Override
    public final String getCoverUrl() {
        return track.getCoverUrl();
    }

    @Override
    public final String getCoverMd5() {
        return track.getCoverMd5();
    }

    @Override
    public final void setCover(String url, String md5) {
        track.setCover(url, md5);
    }

    @Override
    public final void setImageId(String imageId) {
        track.setImageId(imageId);
    }

    @Override
    public final String getLyricsId() {
        return track.getLyricsId();
    }

    @Override
    public final int getLyricsStatus() {
        return track.getLyricsStatus();
    }

    @Override
    public final boolean isEpisode() {
        return track.isEpisode();
    }

    @Override
    public final String getShowId() {
        return track.getShowId();
    }

    @Override
    public final String getEpisodeId() {
        return track.getEpisodeId();
    }

    @Override
    public final String getSessionId() {
        return track.getSessionId();
    }

    @Override
    public final void setSessionId(String id) {
        track.setSessionId(id);
    }

    @Override
    public final String getStreamKey() {
        return track.getStreamKey();
    }

    @Override
    public final void setStreamKey(String streamKey) {
        track.setStreamKey(streamKey);
    }

    @Override
    public final String getMediaVersion() {
        return track.getMediaVersion();
    }

    @Override
    public final void setMediaVersion(String mediaVersion) {
        track.setMediaVersion(mediaVersion);
    }

    @Override
    public final String getMediaKey() {
        return track.getMediaKey();
    }

    @Override
    public final String getMediaFormat() {
        return track.getMediaFormat();
    }

    @Override
    public final String getMd5Origin() {
        return track.getMd5Origin();
    }

    @Override
    public final String getFallbackId() {
        return track.getFallbackId();
    }

    @Override
    public final String getFallbackUrl() {
        return track.getFallbackUrl();
    }

    @Override
    public final String getUrl() {
        return track.getUrl();
    }

    @Override
    public final String getJson() {
        return track.getJson();
    }

    @Override
    public final int getBitrate() {
        return track.getBitrate();
    }

    @Override
    public final String getFilePath() {
        return track.getFilePath();
    }

    @Override
    public final void setFilePath(String filePath) {
        track.setFilePath(filePath);
    }

    @Override
    public final boolean isStreamable() {
        return track.isStreamable();
    }

    @Override
    public final void setStreamable(boolean isStreamable) {
        track.setStreamable(isStreamable);
    }

    @Override
    public final boolean isPlayable() {
        return track.isPlayable();
    }

    @Override
    public final boolean isPreview() {
        return track.isPreview();
    }

    @Override
    public final boolean isAdvert() {
        return track.isAdvert();
    }

    @Override
    public final boolean isDirectStreaming() {
        return track.isDirectStreaming();
    }

    @Override
    public final boolean isExternalLiveStreaming() {
        return track.isExternalLiveStreaming();
    }

    @Override
    public final boolean isSourceRadio() {
        return track.isSourceRadio();
    }

    @Override
    public final boolean isSourceLive() {
        return track.isSourceLive();
    }

    @Override
    public final boolean isSourceStream() {
        return track.isSourceStream();
    }

    @Override
    public final boolean isSourceOffline() {
        return track.isSourceOffline();
    }

    @Override
    public final boolean isSourceDeleted() {
        return track.isSourceDeleted();
    }

    @Override
    public final ConcurrentHashMap<Integer, BlockOffset> getBlocks() {
        return track.getBlocks();
    }

    @Override
    public final void setBlocks(ConcurrentHashMap<Integer, BlockOffset> blocks) {
        // Hands the map to the wrapped track, so later changes made through either holder of the
        // map are shared.
        track.setBlocks(blocks);
    }

    @Override
    public final void putBlock(Integer id, BlockOffset block) {
        track.putBlock(id, block);
    }

    @Override
    public final void setOffset(int step, long offset) {
        track.setOffset(step, offset);
    }

    @Override
    public final long getSize() {
        return track.getSize();
    }

    @Override
    public final void setSize(long size) {
        track.setSize(size);
    }

    @Override
    public final boolean isCached() {
        return track.isCached();
    }

    @Override
    public final void setCached(boolean isCached) {
        track.setCached(isCached);
    }

    @Override
    public final boolean isDownloaded() {
        return track.isDownloaded();
    }

    @Override
    public final boolean isOwnTrack() {
        return track.isOwnTrack();
    }

    @Override
    public final boolean isUser() {
        return track.isUser();
    }

    @Override
    public final boolean isUserUploaded() {
        return track.isUserUploaded();
    }

    @Override
    public final boolean isFavorite() {
        return track.isFavorite();
    }

    @Override
    public final void setFavorite(boolean favorite) {
        track.setFavorite(favorite);
    }

    @Override
    public final boolean isFavoriteInLibrary() {
        return track.isFavoriteInLibrary();
    }

    @Override
    public final boolean isHidden() {
        return track.isHidden();
    }

    @Override
    public final void setHidden(boolean isHidden) {
        track.setHidden(isHidden);
    }

    @Override
    public final void setRestricted(boolean restricted) {
        track.setRestricted(restricted);
    }

    @Override
    public final boolean isPaused() {
        return track.isPaused();
    }

    @Override
    public final void setPaused(boolean isPaused) {
        // Like every setter here, this changes state on the wrapped track, which other holders of
        // that track object also see.
        track.setPaused(isPaused);
    }

    @Override
    public final int getState() {
        return track.getState();
    }

    @Override
    public final void setState(int state) {
        track.setState(state);
    }

    @Override
    public final int getPosition() {
        return track.getPosition();
    }

    @Override
    public final void setPosition(int position) {
        // Sets the position on the wrapped track, shared with any other holder of that track
        // object.
        track.setPosition(position);
    }
}
