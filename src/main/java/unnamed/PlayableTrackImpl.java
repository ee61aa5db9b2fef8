/*
 * Mutable, parcelable track model that PlayableTrack callers read and write. Instances come from
 * the Parcel constructor through CREATOR, from the three-argument constructor, or from Builder,
 * which fills a blank track through updateFromTrack. updateFromSong and updateFromEpisode run that
 * same update and add dates or ranks only when it returned 0. Identity is uniqueId alone: equals,
 * hashCode and matchesId compare it, while the isSource predicates read sourceType. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayableTrackImpl implements PlayableTrack {

    /**
     * Android's Parcelable hook; createFromParcel delegates to the Parcel constructor, so it
     * depends on that constructor reading fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<PlayableTrackImpl> CREATOR = new Parcelable.Creator<PlayableTrackImpl>() {
        @Override
        public PlayableTrackImpl createFromParcel(Parcel in) {
            return new PlayableTrackImpl(in);
        }

        @Override
        public PlayableTrackImpl[] newArray(int size) {
            return new PlayableTrackImpl[size];
        }
    };

    /**
     * Set through setSize and returned by both getSize and getDuration; updateFromTrack estimates
     * it from block 1 only while it is still 0 or less.
     */
    private long size;
    private int position;
    /**
     * Set from IdGenerator in the three-argument constructor and in updateFromTrack, or directly
     * through setUniqueId; equals and hashCode follow it.
     */
    private volatile String uniqueId;
    /**
     * Map from quality number to BlockOffset. It is written to the Parcel as a Serializable and
     * cast back on read, so it must stay a ConcurrentHashMap. copyFrom and setBlocks replace the
     * reference rather than copying entries.
     */
    @SuppressLint("UseSparseArrays")
    private ConcurrentHashMap<Integer, BlockOffset> blocks;

    /**
     * getType returns 1 only while this is "track"; no setter in this class changes it, so only
     * unparcelling gives it another value.
     */
    private volatile String mediaType;
    private volatile String filePath;
    private volatile String source;
    private int diskNumber;
    private String coverUrl;
    private String coverMd5;
    private volatile String mediaVersion;
    /**
     * isPlayable needs this true and restricted false; updateFromTrack sets it from its argument
     * and may then force it false.
     */
    private boolean available;
    private boolean enabled;
    private boolean restricted;
    @Nullable
    private volatile Date date;

    private volatile String id;

    private volatile String sessionId;
    /**
     * Kept by setSize at min(size, 30000) and otherwise only carried through the Parcel.
     */
    private long previewLength;

    /**
     * A code string: isSourceOffline matches "1", isSourceRadio "2", isSourceStream "3",
     * isSourceLive "5" and isSourceDeleted "6". updateFromTrack only ever sets "0" or "1".
     */
    private volatile String sourceType;

    /**
     * Public and settable directly, so only setName guarantees a non-null value.
     */
    @NonNull
    public volatile String name;

    @NonNull
    private volatile String artistName;

    @NonNull
    private volatile String albumName;

    private volatile String pictureUrl;

    private volatile String artistId;
    private volatile String imageId;
    private int trackNumber;

    /**
     * After updateFromTrack this holds the record's rank; getDuration2 and getDiscNumber return
     * it, while getDuration reads size instead.
     */
    private int duration;
    private boolean explicit;
    private boolean streamable;
    /**
     * Taken from the record's genre only when that is neither "0" nor empty; several getters
     * (getLyricsId, getMediaKey, getMd5Origin) return it.
     */
    private volatile String streamKey;
    private volatile String cacheKey;

    private boolean favorite;
    /**
     * Only carried through the Parcel; it defaults to 1 and nothing here reads it otherwise.
     */
    @Deprecated
    private int quality;
    private boolean cached;
    private boolean hidden;

    private boolean paused;

    /**
     * Written by updateFromTrack as 0 when the genre was null, -1 when it was "0" or empty, and 1
     * when streamKey was taken from it; setState and copyFrom overwrite it.
     */
    private int state;
    private int trackRank;
    /**
     * Carried through the Parcel only; it defaults to 2 and no method here changes it.
     */
    private int version;


    /**
     * Blank track for Builder. Every field takes its default and identity stays unset until
     * updateFromTrack runs.
     */
    private PlayableTrackImpl() {
        blocks = new ConcurrentHashMap<>();
        filePath = "";
        source = "";
        diskNumber = 0;
        coverUrl = null;
        coverMd5 = null;
        mediaVersion = "0";
        available = false;
        enabled = false;
        restricted = false;
        uniqueId = "";
        id = null;
        sessionId = null;
        sourceType = "-1";
        mediaType = "track";
        name = "";
        artistName = "";
        albumName = "";
        pictureUrl = "";
        artistId = "";
        imageId = "";
        trackNumber = 0;
        duration = 0;
        explicit = false;
        cacheKey = null;
        previewLength = 0;
        size = 0;
        favorite = false;
        quality = 1;
        cached = false;
        hidden = false;
        paused = false;
        state = 0;
        version = 2;
    }

    /**
     * Resets every default first, then reads fields in exactly the order writeToParcel writes
     * them. A change on one side must be mirrored on the other, or every later field is misread.
     */
    @SuppressWarnings("unchecked")
    protected PlayableTrackImpl(Parcel in) {
        blocks = new ConcurrentHashMap<>();
        filePath = "";
        source = "";
        diskNumber = 0;
        coverUrl = null;
        coverMd5 = null;
        mediaVersion = "0";
        available = false;
        enabled = false;
        restricted = false;
        uniqueId = "";
        id = null;
        sessionId = null;
        sourceType = "-1";
        mediaType = "track";
        name = "";
        artistName = "";
        albumName = "";
        pictureUrl = "";
        artistId = "";
        imageId = "";
        trackNumber = 0;
        duration = 0;
        explicit = false;
        cacheKey = null;
        previewLength = 0;
        size = 0;
        favorite = false;
        quality = 1;
        cached = false;
        hidden = false;
        paused = false;
        state = 0;
        version = 2;
        uniqueId = in.readString();
        id = in.readString();
        sourceType = in.readString();
        mediaType = in.readString();
        mediaVersion = in.readString();
        // Unchecked cast of the Serializable that writeToParcel wrote from blocks.
        blocks = (ConcurrentHashMap<Integer, BlockOffset>) in.readSerializable();
        version = in.readInt();
        quality = in.readInt();
        coverUrl = in.readString();
        coverMd5 = in.readString();
        filePath = in.readString();
        cached = in.readByte() != 0;
        name = in.readString();
        albumName = in.readString();
        artistId = in.readString();
        artistName = in.readString();
        pictureUrl = in.readString();
        // writeToParcel encodes a null date as -1, so only -1 maps back to null; 0 becomes the
        // epoch Date.
        final long time = in.readLong();
        date = time == -1 ? null : new Date(time);
        previewLength = in.readLong();
        size = in.readLong();
        streamKey = in.readString();
        state = in.readInt();
        duration = in.readInt();
        trackNumber = in.readInt();
        diskNumber = in.readInt();
        imageId = in.readString();
        cacheKey = in.readString();
        source = in.readString();
        hidden = in.readByte() != 0;
        paused = in.readByte() != 0;
        favorite = in.readByte() != 0;
        enabled = in.readByte() != 0;
        restricted = in.readByte() != 0;
        available = in.readByte() != 0;
        explicit = in.readByte() != 0;
        streamable = in.readByte() != 0;
        sessionId = in.readString();
        position = in.readInt();
    }

    /**
     * sourceType and id must be assigned before IdGenerator.generate(this), because it reads this
     * partly built object.
     */
    public PlayableTrackImpl(@NonNull final String sourceType, @NonNull final String id, @Nullable String cacheKey) {
        this.blocks = new ConcurrentHashMap<>();
        this.filePath = "";
        this.source = "";
        this.diskNumber = 0;
        this.coverUrl = null;
        this.coverMd5 = null;
        this.mediaVersion = "0";
        this.available = false;
        this.enabled = false;
        this.restricted = false;
        this.uniqueId = "";
        this.id = null;
        this.sessionId = null;
        this.sourceType = "-1";
        this.mediaType = "track";
        this.name = "";
        this.artistName = "";
        this.albumName = "";
        this.pictureUrl = "";
        this.artistId = "";
        this.imageId = "";
        this.trackNumber = 0;
        this.duration = 0;
        this.explicit = false;
        this.cacheKey = null;
        this.previewLength = 0;
        this.size = 0;
        this.favorite = false;
        this.quality = 1;
        this.cached = false;
        this.hidden = false;
        this.paused = false;
        this.state = 0;
        this.version = 2;
        this.sourceType = sourceType;
        this.id = id;
        this.uniqueId = IdGenerator.generate(this);
        // Assigned after the id is generated, so IdGenerator sees cacheKey as null at that point.
        this.cacheKey = cacheKey;
    }

    public static Factory builder() {
        return new Factory();
    }

    /**
     * Null, zero or negative input leaves date unchanged, so a missing added time never clears an
     * earlier date.
     */
    private void setDateFromMillis(Long dateInMilliseconds) {
        if (dateInMilliseconds == null || dateInMilliseconds <= 0) {
            return;
        }
        date = new Date(dateInMilliseconds);
    }

    public
    @Override
    @NonNull
    String getAlbumName() {
        return this.albumName;
    }

    @Override
    public
    String getArtistId() {
        return this.artistId;
    }

    public
    @Override
    @NonNull
    String getArtistName() {
        return this.artistName;
    }

    public
    @Override
    String getPictureUrl() {
        return this.pictureUrl;
    }

    public
    @Override
    int getBitrate() {
        return 0;
    }

    @Nullable
    public
    String getCoverLink() {
        return this.coverUrl;
    }

    @Override
    public
    String getCoverUrl() {
        return this.coverUrl;
    }

    @Override
    public
    String getCoverMd5() {
        return this.coverMd5;
    }

    /**
     * Computed by CacheStateResolver on every call from this track; nothing is stored.
     */
    public
    int getCacheState() {
        return CacheStateResolver.resolve(this);
    }

    public
    @Override
    String getCacheKey() {
        return cacheKey;
    }

    public
    @Override
    int getDuration2() {
        return duration;
    }

    public
    @Override
    @NonNull
    String getUniqueId() {
        return uniqueId;
    }

    @NonNull
    public
    String getMediaType() {
        return mediaType;
    }

    public
    @Override
    String getId() {
        return id;
    }

    @Override
    public
    String getSessionId() {
        return this.sessionId;
    }

    public
    @Override
    String getFilePath() {
        return this.filePath;
    }

    public
    @Override
    @NonNull
    String getName() {
        return this.name;
    }

    @Override
    public
    int getTrackNumber() {
        return this.trackNumber;
    }

    public
    @NonNull
    @Override
    String getSourceType() {
        return this.sourceType;
    }

    @Override
    public boolean isExplicit() {
        return this.explicit;
    }

    public
    boolean isLocal() {
        return false;
    }

    @Override
    public
    boolean isOwnTrack() {
        return false;
    }

    /**
     * Overwrites this track from a record and returns a flag set that is 0 when nothing was
     * missing. Identity is rebuilt first, then content. Most null record values keep old fields,
     * but blocks is always cleared, favorite always follows isDownloaded and available is always
     * reassigned. Non-offline sources return 0, 18 (block 1 zero) or 23 (all three blocks zero);
     * offline sources return 0 or 24 (no legacy size).
     */
    public int updateFromTrack(@NonNull final NamedSelectable model, final boolean isAvailable) {
        int result = 0;

        final String id = model.getName4();
        final String filePath = model.getAlbumName();
        // A file path with an extension marks the track as offline ("1"), otherwise "0"
        final String sourceType = filePath != null && filePath.indexOf('.') != -1 ? "1" : "0";

        // For example, path "a.mp3" yields "1", while a null path or one without a dot yields "0".
        this.sourceType = sourceType;
        // uniqueId is regenerated from the new sourceType, so the same record id under a different
        // path kind gives a different identity and equals result.
        uniqueId = IdGenerator.generate(sourceType, id);
        this.id = id;
        this.filePath = filePath;
        this.sessionId = model.getPublisher();
        // StringUtils.joinArrayOption builds the name from the record's getArtistName and getLabel
        // with a space separator; setName keeps the result non-null.
        setName(StringUtils.joinArrayOption(" ", false, model.getArtistName(), model.getLabel()));

        final String streamKey = model.getGenre();

        // Genre null gives state 0 and leaves streamKey untouched; "0" or "" gives -1, streamKey
        // again untouched; any other value gives 1 and becomes streamKey.
        if (streamKey == null) {
            this.state = 0;
        } else {
            if ("0".equals(streamKey) || "".equals(streamKey)) {
                this.state = -1;
            } else {
                this.state = 1;
                this.streamKey = streamKey;
            }
        }

        final String pictureUrl = model.getUrl();
        if (pictureUrl != null) {
            this.pictureUrl = pictureUrl;
        }

        // As assigned here, the record's cover url goes to artistName, its lyrics url to artistId
        // and its source to albumName; each is written only when non-null.
        final String pictureId = model.getCoverUrl();
        if (pictureId != null) {
            artistName = pictureId;
        }

        final String cacheKey = model.getLyricsUrl();
        if (cacheKey != null) {
            artistId = cacheKey;
        }

        final String hash = model.getSource();
        if (hash != null) {
            albumName = hash;
        }

        favorite = model.isDownloaded();

        // True for every source type except "1", so offline records keep their existing
        // trackNumber and duration.
        boolean setDate = !isSourceOffline();

        if (setDate) {

            Integer trackNumber = model.getTrackNumber();

            if (trackNumber != null) {
                this.trackNumber = trackNumber;
            }
        }

        if (setDate) {

            // The record's rank is stored in duration, which getDuration2 and getDiscNumber then
            // return.
            Integer trackRank = model.getRank();

            if (trackRank != null) {
                duration = trackRank;
            }
        }

        // Emptied before refilling, so qualities absent from this record do not survive from an
        // earlier update. If the map is shared through copyFrom, the other track loses them too.
        blocks.clear();
        if (isSourceOffline()) {

            // Offline records get at most block 1, built from getRating; blocks 3 and 10 are left
            // empty.
            final Long legacySize = model.getRating();

            // An offline track with no legacy size gets no block 1 and flags 24, which later
            // forces available to false.
            if (legacySize == null || legacySize.longValue() == 0) {
                result |= 24;
            } else {
                putBlock(1, new BlockOffset(legacySize));
            }
        } else {

            // Non-offline records always get three blocks, each stored even when 0: 1 from
            // getLastPlayed, 3 from getDateAdded and 10 from getPlayCount, all parsed by
            // ArtistRoleResolver.parseLong.
            long offline = ArtistRoleResolver.parseLong(model.getLastPlayed());

            putBlock(1, new BlockOffset(offline));

            if (offline == 0) {
                result |= 18;
            } else if (size <= 0 && offline > 0) {
                this.setSize((offline / 16384) * 1000);
            }

            long updated = ArtistRoleResolver.parseLong(model.getDateAdded());

            putBlock(3, new BlockOffset(updated));


            long added = ArtistRoleResolver.parseLong(model.getPlayCount());

            putBlock(10, new BlockOffset(added));

            // Flag 18 is already set when offline is 0; OR-ing 23 over it gives 23, because every
            // bit of 18 is in 23.
            if (added == 0 && offline == 0 && updated == 0) {
                result |= 23;
            }
        }

        // The disc number is parsed with 0 as the default argument and stored back as text in
        // mediaVersion.
        final int version = ArtistRoleResolver.parseInt(model.getDiscNumber(), 0);
        mediaVersion = String.valueOf(version);

        // Cover
        if (!TextUtils.isEmpty(model.getAlbumArtist())) {
            // The album artist value becomes coverUrl, with the fixed text "track_cover_md5"
            // stored as coverMd5.
            setCover(model.getAlbumArtist(), "track_cover_md5");
        }

        // Size
        final Long duration = model.getDuration();
        // Runs after the block-1 estimate and overrides it. For example, 215 gives size 215000 and
        // previewLength 30000.
        if (duration != null) {
            setSize(duration * 1000);
        }

        if (model.getExplicit() != null) {
            explicit = model.getExplicit();
        }

        // Set from the argument before the flag checks, so the checks below can only turn it to
        // false, never to true.
        this.available = isAvailable;

        if (!isSourceOffline()) {

            // Only flag 23 passes all three masks. 23 & 20 = 20, 23 & 18 = 18 and 23 & 17 = 17.
            // Flag 18 alone gives 18 & 20 = 16, so available stays as passed in.
            if ((result & 20) == 20 && (result & 18) == 18
                    && (result & 17) == 17) {
                available = false;
            }
        } else if ((result & 24) == 24) {

            available = false;
        }

        // Builder discards this value; updateFromSong and updateFromEpisode use it to decide
        // whether to copy more fields.
        return result;
    }

    /**
     * Runs updateFromTrack first. Added time, track rank and rank variation are applied only when
     * it returned 0, so a record with missing blocks keeps the old date, trackRank and position.
     */
    public int updateFromSong(@NonNull final SelectableBox model, final boolean isCached) {
        final int result = updateFromTrack(model, isCached);

        if (result == 0) {

            setDateFromMillis(model.getAddedTime());

            final Integer trackRank = model.getTrackRank();
            if (trackRank != null) {
                this.trackRank = trackRank;
            }

            final Integer rankVariation = model.getRankVariation();
            if (rankVariation != null) {
                position = rankVariation;
            }
        }

        return result;
    }

    /**
     * Same pattern as updateFromSong, but only the added time is applied on a 0 result.
     */
    public int updateFromEpisode(@NonNull final SelectablePayload model, final boolean isCached) {
        final int result = updateFromTrack(model, isCached);

        if (result == 0) {
            setDateFromMillis(model.getAddedTime());
        }
        return result;
    }

    public
    @Override
    void setPosition(final int position) {
        this.position = position;
    }

    /**
     * Changes the BlockOffset already stored for that step in place. A missing step is ignored and
     * nothing is added. Any track holding the same map or BlockOffset sees the change.
     */
    public
    @Override
    void setOffset(int step, long offset) {
        if (blocks != null) {
            BlockOffset blockOffset = blocks.get(step);
            if (blockOffset != null) {
                blockOffset.offset = offset;
            }
        }
    }

    /**
     * For example, size 215000 sets previewLength to 30000, and size 12000 sets it to 12000.
     */
    public
    @Override
    void setSize(long size) {
        this.previewLength = Math.min(size, 30000);
        this.size = size;
    }

    /**
     * Copies content but not id, uniqueId or sourceType, so identity is unchanged. blocks takes
     * whatever map the source returns; for a PlayableTrackImpl source that is the same instance, so later
     * putBlock or setOffset calls affect both tracks.
     */
    public
    @Override
    void copyFrom(final PlayableTrack resource) {
        hidden = resource.isHidden();
        artistId = resource.getArtistId();
        albumName = resource.getAlbumName();
        pictureUrl = resource.getPictureUrl();
        artistName = resource.getArtistName();
        blocks = resource.getBlocks();
        setCover(resource.getCoverUrl(), resource.getCoverMd5());
        setSize(resource.getSize());
        streamKey = resource.getStreamKey();
        state = resource.getState();
        mediaVersion = resource.getMediaVersion();
        filePath = resource.getFilePath();
        cached = resource.isCached();

        setName(resource.getName());
        explicit = resource.isExplicit();
        streamable = resource.isStreamable();
    }

    /**
     * Replaces any block already stored under that quality; ConcurrentHashMap throws
     * NullPointerException for a null id or block.
     */
    public
    @Override
    void putBlock(final Integer id, final BlockOffset block) {
        blocks.put(id, block);
    }

    public
    @Override
    void setId(@NonNull String id) {
        this.id = id;
    }

    public
    @Override
    void setCover(final String url, final String md5) {
        coverUrl = url;
        coverMd5 = md5;
    }

    public
    @Override
    void setDate(@Nullable final Date date) {
        this.date = date;
    }

    /**
     * Keeps the caller's map itself, so later changes through either reference are shared.
     * setOffset tolerates a null map, putBlock does not.
     */
    public
    @Override
    void setBlocks(final ConcurrentHashMap<Integer, BlockOffset> blocks) {
        this.blocks = blocks;
    }

    public
    @Override
    void setCached(final boolean isCached) {
        cached = isCached;
    }

    /**
     * Accepts either a raw unique id string or another PlayableTrack. Any other type is never a match.
     */
    public
    @Override
    boolean matchesId(@NonNull final Object resource) {
        String uniqueId;

        // A String is taken as the unique id itself, not as a source id.
        if (resource instanceof String) {

            uniqueId = (String) resource;
        } else {

            if (!(resource instanceof PlayableTrack)) {
                return false;
            }

            uniqueId = ((PlayableTrack) resource).getUniqueId();
        }

        return ObjectUtils.safeEquals(uniqueId, this.uniqueId, true);
    }

    public
    void setTrackRank(final int trackRank) {
        this.trackRank = trackRank;
    }

    public
    @Override
    void setSessionId(@Nullable final String id) {
        sessionId = id;
    }

    public
    @Override
    void setStreamable(final boolean isStreamable) {
        streamable = isStreamable;
    }

    public
    @Override
    @Nullable
    Date getDate() {
        return this.date;
    }

    public
    @Override
    void setDuration(final int duration) {
        this.duration = duration;
    }

    public
    @Override
    void setUniqueId(@NonNull final String id) {
        uniqueId = id;
    }

    public
    @Override
    void setHidden(final boolean isHidden) {
        hidden = isHidden;
    }

    public
    @Override
    int getPosition() {
        return position;
    }

    public
    @Override
    void setArtistId(final String artistId) {
        this.artistId = artistId;
    }

    public
    @Override
    void setPaused(final boolean isPaused) {
        paused = isPaused;
    }

    public
    @Override
    void setState(final int state) {
        this.state = state;
    }

    public
    @Override
    int getTrackRank() {
        return this.trackRank;
    }

    public
    @Override
    void setAlbumName(@NonNull String albumName) {
        this.albumName = albumName;
    }

    public
    @Override
    void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public
    @Override
    void setTrackNumber(final int trackNumber) {
        this.trackNumber = trackNumber;
    }

    /**
     * Returns the live map, not a copy; copyFrom on another track takes this same reference.
     */
    public
    @Override
    @NonNull
    ConcurrentHashMap<Integer, BlockOffset> getBlocks() {
        return blocks;
    }

    public
    @Override
    void setPictureUrl(final String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public
    @Override
    void setRestricted(final boolean restricted) {
        this.restricted = restricted;
    }

    public
    int getRating() {
        return 0;
    }

    public
    @Override
    void setArtistName(@NonNull final String artistName) {
        this.artistName = artistName;
    }

    public
    @Override
    void setExplicit(final boolean explicit) {
        this.explicit = explicit;
    }

    public
    @Override
    @Nullable
    String getStreamKey() {
        return this.streamKey;
    }

    /**
     * getCacheKey and getExtra both read this field, so both change.
     */
    public
    void setCacheKey(final String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public
    @Override
    int getState() {
        return state;
    }

    public
    @Override
    void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    public
    @Override
    String getMediaVersion() {
        return mediaVersion;
    }

    public
    @Override
    void setStreamKey(final String streamKey) {
        this.streamKey = streamKey;
    }

    public
    @Override
    boolean isFavorite() {
        return this.favorite;
    }

    public
    @Override
    void setMediaVersion(final String mediaVersion) {
        this.mediaVersion = mediaVersion;
    }

    public
    @Override
    long getSize() {
        return size;
    }

    /**
     * Null becomes empty, so values set here never reach getName, getTitle or getDisplayTitle as
     * null.
     */
    public
    @Override
    void setName(String name) {
        if (name == null) {
            name = "";
        }

        this.name = name;
    }

    public
    @Override
    void setSourceType(@NonNull final String sourceType) {
        this.sourceType = sourceType;
    }

    public
    @Override
    boolean isCached() {
        return cached;
    }

    public
    @Override
    boolean isSourceRadio() {
        return "2".equals(sourceType);
    }

    public
    @Override
    void setImageId(final String imageId) {
        this.imageId = imageId;
    }

    /**
     * Artist comes first: artist "A" and name "B" give "A - B".
     */
    @NonNull
    public
    String getDisplayTitle() {
        return artistName + " - " + name;
    }

    public
    String getIdentifier() {
        return id;
    }

    public
    int getBufferSize() {
        return 0;
    }

    public
    @Override
    boolean isHidden() {
        return hidden;
    }

    public
    @Override
    boolean isPaused() {
        return paused;
    }

    /**
     * Prints only identity and naming fields; 500 is the builder's starting capacity, not a length
     * limit.
     */
    @NonNull
    public
    @Override
    String toString() {
        StringBuilder string = new StringBuilder(500);
        string.append(this.getClass().getSimpleName())
                .append(" {")
                .append(" mUniqueId = ").append(uniqueId).append(":")
                .append(" mName = ").append(name).append(":")
                .append(" mAlbumName = ").append(albumName).append(":")
                .append(" mArtistName = ").append(artistName).append(":")
                .append(" mMediaType = ").append(mediaType).append(":")
                .append(" mMediaVersion = ").append(mediaVersion)
                .append(" }");
        return string.toString();
    }

    public
    @Override
    boolean isSourceLive() {
        return "5".equals(sourceType);
    }

    public
    @Override
    boolean isSourceDeleted() {
        return "6".equals(sourceType);
    }

    public
    boolean isDownloadable() {
        return false;
    }

    public
    boolean isSupported() {
        return true;
    }

    public
    @Override
    boolean isSourceStream() {
        return "3".equals(sourceType);
    }

    public
    @Override
    boolean isStreamable() {
        return streamable;
    }

    public
    @Override
    boolean isSourceOffline() {
        return "1".equals(sourceType);
    }

    /**
     * Compares uniqueId only, and only between PlayableTrackImpl instances. Tracks with the same uniqueId are
     * equal even if every other field differs.
     */
    @Override
    public boolean equals(final Object that) {
        if (this == that) return true;
        if (that == null || getClass() != that.getClass()) return false;

        final PlayableTrackImpl track = (PlayableTrackImpl) that;

        return uniqueId.equals(track.uniqueId);
    }

    /**
     * Follows uniqueId, which setUniqueId and updateFromTrack can change, so change it only while
     * the track is outside hash-based collections.
     */
    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }

    public
    @Override
    int describeContents() {
        return 0;
    }

    /**
     * Fields are written positionally in the order the Parcel constructor reads them, with a null
     * date sent as -1. A new field must be added at the same position on both sides.
     */
    @Override
    public
    void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueId);
        dest.writeString(id);
        dest.writeString(sourceType);
        dest.writeString(mediaType);
        dest.writeString(mediaVersion);
        dest.writeSerializable(blocks);
        dest.writeInt(version);
        dest.writeInt(quality);
        dest.writeString(coverUrl);
        dest.writeString(coverMd5);
        dest.writeString(filePath);
        dest.writeByte((byte) (cached ? 1 : 0));
        dest.writeString(name);
        dest.writeString(albumName);
        dest.writeString(artistId);
        dest.writeString(artistName);
        dest.writeString(pictureUrl);
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeLong(previewLength);
        dest.writeLong(size);
        dest.writeString(streamKey);
        dest.writeInt(state);
        dest.writeInt(duration);
        dest.writeInt(trackNumber);
        dest.writeInt(diskNumber);
        dest.writeString(imageId);
        dest.writeString(cacheKey);
        dest.writeString(source);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (paused ? 1 : 0));
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (restricted ? 1 : 0));
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeByte((byte) (explicit ? 1 : 0));
        dest.writeByte((byte) (streamable ? 1 : 0));
        dest.writeString(sessionId);
        dest.writeInt(position);
    }

    // The members below answer PlayableTrack from the fields this model has; a value it does not carry
    // (lyrics, show, fallback id, json...) is null, 0 or false.

    /** The cache key: uniqueId, the source type and id joined. */
    public
    @Override
    String getKey() {
        return uniqueId;
    }

    public
    @Override
    String getSourceId() {
        return id;
    }

    /** The third argument of the constructor. */
    public
    @Override
    String getExtra() {
        return cacheKey;
    }

    public
    @Override
    String getExtraValue() {
        return null;
    }

    /** 1 for a music track. */
    public
    @Override
    int getType() {
        return "track".equals(mediaType) ? 1 : 0;
    }

    public
    @Override
    String getSongId() {
        return id;
    }

    public
    @Override
    String getTrackId() {
        return id;
    }

    public
    @Override
    String getTcId() {
        return id;
    }

    public
    @Override
    String getTitle() {
        return name;
    }

    public
    @Override
    String getSubtitle() {
        return artistName;
    }

    public
    @Override
    String getArtist() {
        return artistName;
    }

    public
    @Override
    String getAlbumTitle() {
        return albumName;
    }

    public
    @Override
    String getAlbumId() {
        return null;
    }

    public
    @Override
    String getAlbum() {
        return albumName;
    }

    public
    @Override
    String getGenre() {
        return null;
    }

    public
    @Override
    String getOwner() {
        return null;
    }

    /** The record's disc number (its getRank), which updateFromTrack stores in duration. */
    public
    @Override
    int getDiscNumber() {
        return duration;
    }

    /** The rank variation, which updateFromSong stores in position. */
    public
    @Override
    int getVariation() {
        return position;
    }

    /** The duration in ms, which updateFromTrack stores as size. */
    public
    @Override
    long getDuration() {
        return size;
    }

    public
    @Override
    Date getDateAdded() {
        return date;
    }

    /** The picture id and its type, as setCover stores them. */
    public
    @Override
    String getPicture() {
        return coverUrl;
    }

    public
    @Override
    String getPictureType() {
        return coverMd5;
    }

    /** The lyrics id, kept as streamKey by updateFromTrack (see state). */
    public
    @Override
    String getLyricsId() {
        return streamKey;
    }

    /** -1 no lyrics, 0 unknown, 1 lyrics under getLyricsId(): updateFromTrack keeps it as state. */
    public
    @Override
    int getLyricsStatus() {
        return state;
    }

    public
    @Override
    boolean isEpisode() {
        return isSourceStream();
    }

    public
    @Override
    String getShowId() {
        return null;
    }

    public
    @Override
    String getEpisodeId() {
        // id only for stream sources (sourceType "3"); every other source gives null.
        return isEpisode() ? id : null;
    }

    public
    @Override
    String getMediaKey() {
        return streamKey;
    }

    public
    @Override
    String getMediaFormat() {
        return mediaType;
    }

    public
    @Override
    String getMd5Origin() {
        return streamKey;
    }

    public
    @Override
    String getFallbackId() {
        // The record's fallback id is kept as the session id (updateFromTrack).
        return sessionId != null ? sessionId : id;
    }

    public
    @Override
    String getFallbackUrl() {
        return filePath;
    }

    public
    @Override
    String getUrl() {
        return null;
    }

    public
    @Override
    String getJson() {
        return null;
    }

    /**
     * Both flags count: available true with restricted true gives false.
     */
    public
    @Override
    boolean isPlayable() {
        return available && !restricted;
    }

    public
    @Override
    boolean isPreview() {
        return false;
    }

    public
    @Override
    boolean isAdvert() {
        return false;
    }

    public
    @Override
    boolean isDirectStreaming() {
        return false;
    }

    public
    @Override
    boolean isExternalLiveStreaming() {
        return false;
    }

    /**
     * Reports only whether sourceType is "1", the same test isUserUploaded uses.
     */
    public
    @Override
    boolean isDownloaded() {
        return isSourceOffline();
    }

    /**
     * Delegates to isLocal, which always returns false in this class.
     */
    public
    @Override
    boolean isUser() {
        return isLocal();
    }

    public
    @Override
    boolean isUserUploaded() {
        return isSourceOffline();
    }

    public
    @Override
    boolean isFavoriteInLibrary() {
        return favorite;
    }

    public static final class Factory {
        private Factory() {
        }
    }

    /**
     * Builds a fresh track from a record. The predicate (the licence's rights to it) decides
     * whether it is available.
     */
    public static final class Builder {
        @NonNull
        private final NamedSelectable track;
        @NonNull
        private final ItemPredicate<NamedSelectable> converter;

        public Builder(@NonNull final NamedSelectable track,
                       @NonNull final ItemPredicate<NamedSelectable> converter) {
            this.track = track;
            this.converter = converter;
        }

        /**
         * Creates a blank track and fills it through updateFromTrack, with the predicate's verdict
         * as the available flag. The returned flags are discarded, though 23 or 24 still force
         * available false inside the update.
         */
        @NonNull
        public PlayableTrackImpl build() {
            final PlayableTrackImpl track = new PlayableTrackImpl();

            track.updateFromTrack(this.track, converter.matches(this.track));

            return track;
        }
    }

    public static final class TrackHolder {
        @NonNull
        public final NamedSelectable track;

        public TrackHolder(@NonNull final NamedSelectable track) {
            this.track = track;
        }
    }
}
