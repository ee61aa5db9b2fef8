/*
 * Holds one playable item's identity, metadata, stream and cache-block data, rights flags, player
 * state and offline download state as mutable fields, read and written through the track
 * interfaces it implements. The identity is the source type, the id and a unique id that
 * IdGenerator derives from both. equals, hashCode and both cache keys use that unique id, so
 * setTrackType changes all of them at once. updateFromTrack fills the fields from a stored record
 * by letting a PlayableTrackImpl read it and then copying the result over with copyFrom, which
 * leaves the identity untouched. The object is written to and read from a Parcel field by field,
 * so the Parcel constructor and writeToParcel must keep the same order.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The track object the app keeps in its track cache (TrackUtils) and hands to the player: its
 * source type ("0" catalogue, "1" user upload, "2" audio ad, "3" episode, "4" external, "5" live,
 * "6" id only) and id, the extra it was created with (the stream url of an ad, an episode or an
 * external track), its metadata, its stream data and blocks, and its offline download state.
 * Used as is for ads and external tracks; RegularTrack, PlayableEpisode, LiveStream and
 * IdOnlyTrack extend it. Equality is by unique id (source type and id joined).
 */
public class AudioAdItem implements OfflineTrack, Parcelable {

    /**
     * Tag values stored in pictureType. They tell whether picture holds a cover md5 or a cover
     * url, and getCoverMd5 and getPictureUrl each return picture only under their own tag.
     */
    public static final String PICTURE_MD5 = "track_cover_md5";
    public static final String PICTURE_URL = "track_cover_url";

    // Identity
    private volatile String sourceType;
    private volatile String id;
    /**
     * Derived from sourceType and id in the constructor and in setTrackType. setId and
     * setSourceType leave it as it was. equals, hashCode, getKey and getCacheKey all read it.
     */
    private volatile String uniqueId;
    @Nullable
    private volatile String extra;
    /**
     * No constructor sets it. Only setExtraValue, copyFrom or a parcel give it a value.
     */
    private volatile String extraValue;

    // Metadata
    private volatile String title = "";
    private volatile String artistName = "";
    private volatile String artistId;
    private volatile String albumTitle = "";
    private volatile String albumId;
    private volatile String genre;
    private volatile String owner;
    private int discNumber;
    private int trackNumber;
    private int trackRank;
    private int variation;
    /** Duration in ms. */
    private long duration;
    @Nullable
    private volatile Date dateAdded;
    @Nullable
    private volatile Date date;
    private boolean explicit;
    private volatile String picture;
    private volatile String pictureType;
    private volatile String lyricsId;
    private int lyricsStatus;

    // Stream
    private volatile String sessionId;
    private volatile String streamKey;
    /**
     * Starts as "0" and changes only through setMediaVersion, copyFrom or a parcel.
     */
    private volatile String mediaVersion = "0";
    private volatile String md5Origin;
    private volatile String urlRewriting;
    /**
     * Starts as "" rather than null. getFallbackUrl and getFilePath both return it.
     */
    private volatile String filePath = "";
    /** The track JSON of the rights its record gives (see updateFromTrack), or null. */
    @Nullable
    private volatile String json;
    private boolean streamable;
    private boolean directStreaming;
    /**
     * One map holds per-format file sizes (setFileSize), per-step offsets (setOffset) and other
     * blocks (putBlock), so a key of one kind overwrites an entry of another kind with the same
     * integer. ConcurrentHashMap rejects null keys and values. getBlocks hands out this live map,
     * not a copy.
     */
    @SuppressLint("UseSparseArrays")
    private ConcurrentHashMap<Integer, BlockOffset> blocks = new ConcurrentHashMap<>();
    private long size;
    private boolean cached;

    // Rights and flags
    private boolean available;
    private boolean restricted;
    /**
     * Starts true, and copyFrom never changes it.
     */
    private boolean enabled = true;
    private boolean external;
    private boolean advertisement;
    private boolean smartRadio;
    private boolean unseen;
    private boolean fingerprinted;
    private boolean inQueue;
    private int elapsed;
    private int padding;

    // User and player state
    private boolean favorite;
    private boolean hidden;
    private boolean paused;
    private int state;
    private int position;

    // Offline
    private volatile DownloadStatus downloadStatus = DownloadStatus.NOT_DOWNLOADED;
    /**
     * Read as a fraction by getDownloadPercent, which multiplies it by 100.
     */
    private volatile double progress;

    /**
     * @param sourceType the source type code (see the class comment)
     * @param id         the id in that source
     * @param extra      the extra the track is created with (a stream url for ads, episodes,
     *                   external and live tracks), or null
     */
    public AudioAdItem(@NonNull String sourceType, @NonNull String id, @Nullable String extra) {
        this.sourceType = sourceType;
        this.id = id;
        this.extra = extra;
        // The unique id is fixed here from the type and the id. Later setSourceType or setId calls
        // do not refresh it; only setTrackType does.
        this.uniqueId = IdGenerator.generate(sourceType, id);
    }

    /** A track of a type its creator sets afterwards (setTrackType), e.g. an external track. */
    public AudioAdItem(@NonNull String id, @Nullable String extra) {
        // No type test matches "-1", so getType returns 0 and isCacheable returns false until
        // setTrackType gives a real type.
        this("-1", id, extra);
    }

    /** Reads the fields in exactly the order writeToParcel writes them. */
    @SuppressWarnings("unchecked")
    protected AudioAdItem(Parcel in) {
        // This reading order mirrors writeToParcel field for field. Reordering either side alone
        // shifts every later value into the wrong field.
        sourceType = in.readString();
        id = in.readString();
        uniqueId = in.readString();
        extra = in.readString();
        extraValue = in.readString();
        title = in.readString();
        artistName = in.readString();
        artistId = in.readString();
        albumTitle = in.readString();
        albumId = in.readString();
        genre = in.readString();
        owner = in.readString();
        discNumber = in.readInt();
        trackNumber = in.readInt();
        trackRank = in.readInt();
        variation = in.readInt();
        duration = in.readLong();
        dateAdded = (Date) in.readSerializable();
        date = (Date) in.readSerializable();
        picture = in.readString();
        pictureType = in.readString();
        lyricsId = in.readString();
        lyricsStatus = in.readInt();
        sessionId = in.readString();
        streamKey = in.readString();
        mediaVersion = in.readString();
        md5Origin = in.readString();
        urlRewriting = in.readString();
        filePath = in.readString();
        json = in.readString();
        // The cast holds for parcels that writeToParcel produced, because it writes the
        // ConcurrentHashMap held in blocks.
        blocks = (ConcurrentHashMap<Integer, BlockOffset>) in.readSerializable();
        size = in.readLong();
        elapsed = in.readInt();
        padding = in.readInt();
        state = in.readInt();
        position = in.readInt();
        // The array size must equal the 18 entries the writer writes, or readBooleanArray throws.
        // Slots 16 and 17 are written as false and are not read into any field.
        boolean[] flags = new boolean[18];
        in.readBooleanArray(flags);
        explicit = flags[0];
        streamable = flags[1];
        directStreaming = flags[2];
        cached = flags[3];
        available = flags[4];
        restricted = flags[5];
        enabled = flags[6];
        external = flags[7];
        advertisement = flags[8];
        smartRadio = flags[9];
        unseen = flags[10];
        fingerprinted = flags[11];
        inQueue = flags[12];
        favorite = flags[13];
        hidden = flags[14];
        paused = flags[15];
        // The stored ordinal indexes values(), so reordering the DownloadStatus constants changes
        // which status an already written parcel reads as.
        downloadStatus = DownloadStatus.values()[in.readInt()];
        progress = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceType);
        dest.writeString(id);
        dest.writeString(uniqueId);
        dest.writeString(extra);
        dest.writeString(extraValue);
        dest.writeString(title);
        dest.writeString(artistName);
        dest.writeString(artistId);
        dest.writeString(albumTitle);
        dest.writeString(albumId);
        dest.writeString(genre);
        dest.writeString(owner);
        dest.writeInt(discNumber);
        dest.writeInt(trackNumber);
        dest.writeInt(trackRank);
        dest.writeInt(variation);
        dest.writeLong(duration);
        dest.writeSerializable(dateAdded);
        dest.writeSerializable(date);
        dest.writeString(picture);
        dest.writeString(pictureType);
        dest.writeString(lyricsId);
        dest.writeInt(lyricsStatus);
        dest.writeString(sessionId);
        dest.writeString(streamKey);
        dest.writeString(mediaVersion);
        dest.writeString(md5Origin);
        dest.writeString(urlRewriting);
        dest.writeString(filePath);
        dest.writeString(json);
        dest.writeSerializable(blocks);
        dest.writeLong(size);
        dest.writeInt(elapsed);
        dest.writeInt(padding);
        dest.writeInt(state);
        dest.writeInt(position);
        // The sixteen real flags plus two fixed false slots make the 18 entries the reader
        // expects, in the reader's slot order.
        dest.writeBooleanArray(new boolean[]{explicit, streamable, directStreaming, cached, available,
                restricted, enabled, external, advertisement, smartRadio, unseen, fingerprinted, inQueue,
                favorite, hidden, paused, false, false});
        dest.writeInt(downloadStatus.ordinal());
        dest.writeDouble(progress);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * This creator always builds a plain AudioAdItem through the Parcel constructor.
     */
    public static final Parcelable.Creator<AudioAdItem> CREATOR = new Parcelable.Creator<AudioAdItem>() {
        @Override
        public AudioAdItem createFromParcel(Parcel source) {
            return new AudioAdItem(source);
        }

        @Override
        public AudioAdItem[] newArray(int size) {
            return new AudioAdItem[size];
        }
    };

    // Identity

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(@NonNull String id) {
        // uniqueId is not recomputed. Equality and cache keys still follow the previous id until
        // setUniqueId or setTrackType is called.
        this.id = id;
    }

    @NonNull
    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public void setUniqueId(@NonNull String id) {
        this.uniqueId = id;
    }

    @Override
    public String getKey() {
        return uniqueId;
    }

    @Override
    public String getCacheKey() {
        return uniqueId;
    }

    @NonNull
    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public void setSourceType(@NonNull String sourceType) {
        // As with setId, uniqueId keeps the old type until setTrackType or setUniqueId is called.
        this.sourceType = sourceType;
    }

    /** Changes the source type, and with it the unique id. */
    @Override
    public void setTrackType(String sourceType) {
        this.sourceType = sourceType;
        // equals and hashCode read uniqueId. A track placed in a HashSet or used as a HashMap key
        // before this call sits under its old hash afterwards.
        this.uniqueId = IdGenerator.generate(sourceType, id);
    }

    @Override
    public String getSourceId() {
        return id;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public String getExtraValue() {
        return extraValue;
    }

    @Override
    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    /** 1 for a music track (catalogue or upload), 0 for anything else. */
    @Override
    public int getType() {
        // Type "1" gives 1, while "3" (an episode) and the placeholder "-1" both give 0.
        return "0".equals(sourceType) || "1".equals(sourceType) ? 1 : 0;
    }

    @Override
    public String getSongId() {
        return id;
    }

    @Override
    public String getTrackId() {
        return id;
    }

    @Override
    public String getTcId() {
        return id;
    }

    /** True for a track with the same unique id, or for this track's id or unique id. */
    @Override
    public boolean matchesId(@NonNull Object resource) {
        // Another track is compared by unique id only. Any other object, typically a String,
        // matches when it equals either the plain id or the unique id, so "123" matches a track
        // whose id is "123" whatever its type.
        if (resource instanceof PlayableTrack) {
            return uniqueId.equals(((PlayableTrack) resource).getUniqueId());
        }
        return resource.equals(id) || resource.equals(uniqueId);
    }

    @Override
    public boolean matches(Object other) {
        // Identity short-circuits first. Null is rejected here because matchesId needs a non-null
        // argument.
        return other == this || other != null && matchesId(other);
    }

    // Metadata

    @Override
    public String getName() {
        return title;
    }

    @Override
    public void setName(String name) {
        setTitle(name);
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** A null title is stored as "". */
    @Override
    public void setTitle(String title) {
        this.title = title != null ? title : "";
    }

    /** The title as shown in lists. */
    public String getDisplayName() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return artistName;
    }

    @NonNull
    @Override
    public String getArtistName() {
        return artistName;
    }

    @Override
    public void setArtistName(@NonNull String artistName) {
        // Not null-guarded, unlike setTitle, so a null name is stored as given.
        this.artistName = artistName;
    }

    @Override
    public String getArtistId() {
        return artistId;
    }

    @Override
    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    @Override
    public String getArtist() {
        return artistName;
    }

    @NonNull
    @Override
    public String getAlbumName() {
        return albumTitle;
    }

    @Override
    public void setAlbumName(@NonNull String albumName) {
        this.albumTitle = albumName;
    }

    @Override
    public String getAlbumTitle() {
        return albumTitle;
    }

    @Override
    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    @Override
    public String getAlbumId() {
        return albumId;
    }

    @Override
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public String getAlbum() {
        return albumTitle;
    }

    @Override
    public String getGenre() {
        return genre;
    }

    @Override
    public void setGenre(String genre) {
        this.genre = genre;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public String getOwnerName() {
        return owner;
    }

    @Override
    public int getDiscNumber() {
        return discNumber;
    }

    @Override
    public void setDiscNumber(int discNumber) {
        this.discNumber = discNumber;
    }

    @Override
    public int getTrackNumber() {
        return trackNumber;
    }

    @Override
    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    @Override
    public int getTrackRank() {
        return trackRank;
    }

    @Override
    public int getVariation() {
        return variation;
    }

    @Override
    public void setVariation(int variation) {
        this.variation = variation;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getDuration2() {
        // The int cast keeps only the low 32 bits, so it is exact only up to Integer.MAX_VALUE ms,
        // about 24.8 days.
        return (int) duration;
    }

    @Override
    public void setDuration(int duration) {
        // The int is widened to long, so both setDuration overloads store milliseconds in the same
        // field.
        this.duration = duration;
    }

    @Override
    public void setDuration(long durationMs) {
        this.duration = durationMs;
    }

    @Override
    public Date getDateAdded() {
        return dateAdded;
    }

    @Override
    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    @Override
    public Date getSortKey() {
        // Can be null when no date was ever set, so callers that sort on it need a null rule.
        return dateAdded;
    }

    @Override
    public long getTimestamp() {
        // Reads the volatile field once, so the null test and getTime act on the same Date even if
        // another thread clears it in between. A missing date gives 0.
        final Date added = dateAdded;
        return added != null ? added.getTime() : 0L;
    }

    @Nullable
    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(@Nullable Date date) {
        this.date = date;
    }

    @Override
    public boolean isExplicit() {
        return explicit;
    }

    @Override
    public void setExplicit(boolean explicit) {
        this.explicit = explicit;
    }

    // Pictures

    @Override
    public void setPicture(String picture, String pictureType) {
        this.picture = picture;
        this.pictureType = pictureType;
    }

    @Override
    public String getPicture() {
        return picture;
    }

    @Override
    public String getPictureType() {
        return pictureType;
    }

    /** The cover url when the picture was given as one, else null. */
    @Override
    public String getPictureUrl() {
        // After setImageId("abc") the type is PICTURE_MD5, so this returns null while getCoverMd5
        // returns "abc".
        return PICTURE_URL.equals(pictureType) ? picture : null;
    }

    @Override
    public void setPictureUrl(String pictureUrl) {
        setPicture(pictureUrl, PICTURE_URL);
    }

    @Override
    public String getCoverUrl() {
        return getPictureUrl();
    }

    /** The cover md5 when the picture was given as one, else null. */
    @Override
    public String getCoverMd5() {
        return PICTURE_MD5.equals(pictureType) ? picture : null;
    }

    /** Same as setPicture: a picture and its kind. */
    @Override
    public void setCover(String picture, String pictureType) {
        setPicture(picture, pictureType);
    }

    @Override
    public void setImageId(String imageId) {
        setPicture(imageId, PICTURE_MD5);
    }

    // Lyrics

    @Override
    public String getLyricsId() {
        return lyricsId;
    }

    @Override
    public void setLyricsId(String lyricsId) {
        this.lyricsId = lyricsId;
    }

    /** -1 no lyrics, 0 unknown, 1 lyrics under getLyricsId(). */
    @Override
    public int getLyricsStatus() {
        return lyricsStatus;
    }

    @Override
    public void setLyricsStatus(int lyricsStatus) {
        this.lyricsStatus = lyricsStatus;
    }

    // Episodes

    @Override
    public boolean isEpisode() {
        return "3".equals(sourceType);
    }

    @Override
    public String getShowId() {
        // Always null in this class, even for type "3".
        return null;
    }

    @Override
    public String getEpisodeId() {
        // Only a type-"3" item returns its id; every other type gives null.
        return isEpisode() ? id : null;
    }

    // Stream

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(@Nullable String id) {
        this.sessionId = id;
    }

    @Override
    public String getStreamKey() {
        return streamKey;
    }

    @Override
    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    @Override
    public String getMediaVersion() {
        return mediaVersion;
    }

    @Override
    public void setMediaVersion(String mediaVersion) {
        this.mediaVersion = mediaVersion;
    }

    @Override
    public String getMediaKey() {
        return streamKey;
    }

    @Override
    public String getMediaFormat() {
        // Type "1" gives "misc"; every other type, ads and episodes included, gives "mp3".
        return isMiscFormat() ? "misc" : "mp3";
    }

    @Override
    public boolean isMiscFormat() {
        return "1".equals(sourceType);
    }

    @Override
    public String getMd5Origin() {
        return md5Origin;
    }

    @Override
    public void setMd5Origin(String md5Origin) {
        this.md5Origin = md5Origin;
    }

    public String getUrlRewriting() {
        return urlRewriting;
    }

    @Override
    public void setUrlRewriting(String urlRewriting) {
        this.urlRewriting = urlRewriting;
    }

    /**
     * The id the track is played and logged under: its fallback's, which the track data hands on as
     * the session id (PlayableTrackImpl.updateFromTrack), else its own.
     */
    @Override
    public String getFallbackId() {
        // With no session id this falls back to the plain id, e.g. id "42" gives "42".
        return sessionId != null ? sessionId : id;
    }

    @Override
    public String getFallbackUrl() {
        return filePath;
    }

    /** The stream url the track was created with (ads, episodes, external and live tracks). */
    @Override
    public String getUrl() {
        return extra;
    }

    @Override
    public String getJson() {
        return json;
    }

    /** Bitrate in kbps of the best mp3 format with a known file size (320, 128, 64), 0 if none. */
    @Override
    public int getBitrate() {
        // Checks format keys 3, 1 and 10 in that order and returns on the first hit. A track with
        // sizes for formats 1 and 10 but not 3 reports 128.
        if (hasFileSize(3)) {
            return 320;
        } else if (hasFileSize(1)) {
            return 128;
        } else if (hasFileSize(10)) {
            return 64;
        }
        return 0;
    }

    private boolean hasFileSize(int format) {
        BlockOffset size = blocks.get(format);
        // An entry whose offset is 0 or less counts as no size, so setFileSize(3, new
        // BlockOffset(0)) does not make getBitrate report 320.
        return size != null && size.offset > 0;
    }

    @Override
    public void setFileSize(int format, BlockOffset size) {
        // Writes into the same map as setOffset and putBlock, so a format key can replace a step
        // entry with the same number.
        blocks.put(format, size);
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean isStreamable() {
        return streamable;
    }

    @Override
    public void setStreamable(boolean isStreamable) {
        this.streamable = isStreamable;
    }

    /** Available (rights granted) and not restricted. */
    @Override
    public boolean isPlayable() {
        // Both parts are required: an item that is available but restricted gives false, and so
        // does one that is unavailable but unrestricted.
        return isAvailable() && !restricted;
    }

    @Override
    public boolean isPreview() {
        return false;
    }

    @Override
    public boolean isAdvert() {
        return advertisement;
    }

    @Override
    public void setAdvertisement(boolean advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public boolean isDirectStreaming() {
        return directStreaming;
    }

    public void setDirectStreaming(boolean directStreaming) {
        this.directStreaming = directStreaming;
    }

    @Override
    public boolean isExternalLiveStreaming() {
        // Needs both the external flag and type "5". A live item without setExternal(true) gives
        // false.
        return external && isSourceLive();
    }

    @Override
    public void setExternal(boolean external) {
        this.external = external;
    }

    @Override
    public boolean isSourceRadio() {
        return "2".equals(sourceType);
    }

    @Override
    public boolean isSourceLive() {
        return "5".equals(sourceType);
    }

    @Override
    public boolean isSourceStream() {
        // The same test as isEpisode.
        return "3".equals(sourceType);
    }

    @Override
    public boolean isSourceOffline() {
        // The same test as isMiscFormat, isOwnTrack, isUser and isUserUploaded.
        return "1".equals(sourceType);
    }

    @Override
    public boolean isSourceDeleted() {
        return "6".equals(sourceType);
    }

    // Cache blocks

    @Override
    public ConcurrentHashMap<Integer, BlockOffset> getBlocks() {
        return blocks;
    }

    @Override
    public void setBlocks(ConcurrentHashMap<Integer, BlockOffset> blocks) {
        // Replaces the map reference, so later puts and copyFrom merges go into the caller's map.
        // The map must not be null, because hasFileSize and the put methods dereference it.
        this.blocks = blocks;
    }

    @Override
    public void putBlock(Integer id, BlockOffset block) {
        blocks.put(id, block);
    }

    @Override
    public void setOffset(int step, long offset) {
        // Wraps the offset in a new BlockOffset under the key step, replacing any entry already
        // there.
        blocks.put(step, new BlockOffset(offset));
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public void setCached(boolean isCached) {
        this.cached = isCached;
    }

    // Rights and flags

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public boolean isRestricted() {
        return restricted;
    }

    @Override
    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    /** Playable without restriction. */
    @Override
    public boolean isUnlimited() {
        // Ignores availability, so an unavailable but unrestricted item returns true here while
        // isPlayable returns false.
        return !restricted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSmartRadio() {
        return smartRadio;
    }

    @Override
    public void setSmartRadio(boolean smartRadio) {
        this.smartRadio = smartRadio;
    }

    public boolean isUnseen() {
        return unseen;
    }

    /** A null value counts as false. */
    @Override
    public void setUnseen(Boolean unseen) {
        this.unseen = Boolean.TRUE.equals(unseen);
    }

    public boolean isFingerprinted() {
        return fingerprinted;
    }

    @Override
    public void setFingerprinted(boolean fingerprinted) {
        this.fingerprinted = fingerprinted;
    }

    @Override
    public void setInQueue(boolean inQueue) {
        this.inQueue = inQueue;
    }

    @Override
    public boolean isQueued() {
        return inQueue;
    }

    @Override
    public int getElapsed() {
        return elapsed;
    }

    @Override
    public int getPadding() {
        return padding;
    }

    /** True for an ad: no other ad is placed next to it. */
    public boolean isExcluded() {
        return advertisement;
    }

    /** True when an ad may be placed next to this item. */
    public boolean isEligible() {
        // Always the negation of isExcluded.
        return !advertisement;
    }

    // Kinds

    /** A plain track has kind 0; episodes keep their heard status here. */
    public int getKind() {
        // Always 0 in this class.
        return 0;
    }

    /** Catalogue tracks and uploads are kept in the track cache; ads, external and live items are not. */
    public boolean isCacheable() {
        // Matches the same types for which getType returns 1. The placeholder "-1" type and types
        // "2" to "6" are not cacheable.
        return "0".equals(sourceType) || "1".equals(sourceType);
    }

    /** The share type of the item (0 a track, 7 an episode). */
    public int getContentType() {
        return 0;
    }

    @Override
    public int getItemType() {
        // Delegates to getContentType, so an override there changes this too.
        return getContentType();
    }

    @Override
    public String getItemId() {
        return id;
    }

    // User and player state

    @Override
    public boolean isOwnTrack() {
        return "1".equals(sourceType);
    }

    @Override
    public boolean isUser() {
        return "1".equals(sourceType);
    }

    @Override
    public boolean isUserUploaded() {
        return "1".equals(sourceType);
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public boolean isFavoriteInLibrary() {
        return favorite;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setHidden(boolean isHidden) {
        this.hidden = isHidden;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    // Offline download

    @Override
    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    @Override
    public void setDownloadStatus(DownloadStatus status) {
        this.downloadStatus = status;
    }

    @Override
    public int getDownloadPercent() {
        // progress is treated as a fraction: 0.456 becomes 45.6 and rounds to 46. Math.round
        // returns a long, which is cast back to int.
        return (int) Math.round(progress * 100);
    }

    @Override
    public void setProgress(double progress) {
        this.progress = progress;
    }

    @Override
    public boolean isDownloading() {
        // One read of the volatile status, so both comparisons see the same value.
        final DownloadStatus status = downloadStatus;
        return status == DownloadStatus.PENDING || status == DownloadStatus.DOWNLOADING;
    }

    @Override
    public boolean isDownloaded() {
        final DownloadStatus status = downloadStatus;
        // SYNCED counts as downloaded as well as DOWNLOADED; PENDING and DOWNLOADING do not.
        return status == DownloadStatus.DOWNLOADED || status == DownloadStatus.SYNCED;
    }

    @Override
    public boolean isAvailableOffline() {
        // Same result as isDownloaded.
        return isDownloaded();
    }

    @Override
    public void cancelDownload() {
        // Resetting progress as well makes getDownloadPercent report 0 instead of the last
        // fraction.
        downloadStatus = DownloadStatus.NOT_DOWNLOADED;
        progress = 0;
    }

    // Copying

    /**
     * Merges a stored track record through PlayableTrackImpl's reading of it, then takes the result over.
     * Returns PlayableTrackImpl's flags (0 when every block value was present).
     */
    @Override
    public int updateFromTrack(@NonNull NamedSelectable record, boolean isCached) {
        // The reader starts from this track's type, id and extra, so the record is parsed as the
        // same kind of item. Only its result is copied back.
        PlayableTrackImpl read = new PlayableTrackImpl(sourceType, id, extra);
        int result = read.updateFromTrack(record, isCached);
        // copyFrom keeps sourceType, id, uniqueId and extra, so this track's equality and cache
        // keys survive the update.
        updateFrom(read);
        // copyFrom does not carry json, so it is set here. A record without a download value sets
        // json to null, dropping any earlier json.
        json = rightsOf(record);
        return result;
    }

    /**
     * The record's download right as the track JSON gives it (RIGHTS.DOWNLOAD_ALC, a date, which
     * PlaybackRights reads through TrackUtils.isDownloadAllowed), or null when it has none.
     */
    @Nullable
    private static String rightsOf(@NonNull NamedSelectable record) {
        // The Long from getSize is used as the download right's date, not as a byte count. Null
        // means the record grants no such right.
        final Long download = record.getSize();
        if (download == null) {
            return null;
        }
        try {
            // Builds a JSON object whose RIGHTS object has DOWNLOAD_ALC set to the formatted date,
            // then returns it as a string.
            return new JSONObject().put("RIGHTS", new JSONObject().put("DOWNLOAD_ALC", Util.formatDate(download))).toString();
        } catch (JSONException e) {
            // A JSONException from put yields null, the same result as a record with no right.
            return null;
        }
    }

    @Override
    public void updateFrom(@NonNull PlayableTrack track) {
        // Delegates to copyFrom, so both methods copy exactly the same fields.
        copyFrom(track);
    }

    /** Takes over the metadata, stream data and state of another track, keeping this identity. */
    @Override
    public void copyFrom(PlayableTrack resource) {
        // Only the title is guarded against null. The other strings are copied as given, nulls
        // included.
        title = resource.getTitle() != null ? resource.getTitle() : "";
        artistName = resource.getArtistName();
        artistId = resource.getArtistId();
        albumTitle = resource.getAlbumTitle();
        albumId = resource.getAlbumId();
        genre = resource.getGenre();
        owner = resource.getOwner();
        discNumber = resource.getDiscNumber();
        trackNumber = resource.getTrackNumber();
        trackRank = resource.getTrackRank();
        variation = resource.getVariation();
        duration = resource.getDuration();
        dateAdded = resource.getDateAdded();
        date = resource.getDate();
        explicit = resource.isExplicit();
        picture = resource.getPicture();
        pictureType = resource.getPictureType();
        lyricsId = resource.getLyricsId();
        lyricsStatus = resource.getLyricsStatus();
        sessionId = resource.getSessionId();
        streamKey = resource.getStreamKey();
        mediaVersion = resource.getMediaVersion();
        md5Origin = resource.getMd5Origin();
        filePath = resource.getFilePath();
        streamable = resource.isStreamable();
        // A track with rights flags supplies both available and restricted. Any other track
        // supplies only its playability as available, and restricted keeps its previous value.
        if (resource instanceof OfflineTrack) {
            available = ((OfflineTrack) resource).isAvailable();
            restricted = ((OfflineTrack) resource).isRestricted();
        } else {
            available = resource.isPlayable();
        }
        directStreaming = resource.isDirectStreaming();
        // putAll merges the maps: source entries replace the same keys, entries that exist only
        // here stay, and a null source map leaves blocks unchanged.
        if (resource.getBlocks() != null) {
            blocks.putAll(resource.getBlocks());
        }
        size = resource.getSize();
        cached = resource.isCached();
        favorite = resource.isFavorite();
        hidden = resource.isHidden();
        paused = resource.isPaused();
        state = resource.getState();
        position = resource.getPosition();
        // Not copied: urlRewriting, json, enabled, advertisement, external, smartRadio, unseen,
        // fingerprinted, inQueue, elapsed, padding, downloadStatus and progress, along with the
        // identity.
        extraValue = resource.getExtraValue();
    }

    // Object

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        // Any AudioAdItem instance counts, so a subclass instance with the same unique id equals a
        // plain one.
        if (!(that instanceof AudioAdItem)) return false;
        return uniqueId.equals(((AudioAdItem) that).uniqueId);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals. Both change when setTrackType or setUniqueId replaces
        // uniqueId.
        return uniqueId.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        // getSimpleName gives the runtime class, so subclasses print their own name.
        return getClass().getSimpleName() + " { uniqueId = " + uniqueId + " : title = " + title
                + " : artistName = " + artistName + " : albumTitle = " + albumTitle + " }";
    }
}
