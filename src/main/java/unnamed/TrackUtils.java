/*
 * Turns PlayableTrack objects and server JSON into OfflineTrack instances held in a shared cache
 * from CacheRegistry, keyed by IdGenerator.generate(type, id). Most lookups go through
 * getOrCreateTrack: it checks the cache, then checks again under the TrackUtils class lock, builds
 * a track by type, stores it, and starts an asynchronous fetch of its download state.
 * parseTrackWithContext fills such a cached track from JSON fields, including file sizes, lyrics
 * and rights. Because cached objects are shared, every copy or parse step changes the one instance
 * that all holders see. A separate static set of source ids is rebuilt from the downloaded tracks
 * in the cache.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import deezer.android.app.DZMidlet;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Creates, caches and parses tracks.
 */
@Deprecated
public class TrackUtils {
    private static final String TAG = TrackUtils.class.getSimpleName();
    /**
     * Resolved once when the class initializes, so both keep the text of the language current at
     * that moment.
     */
    public static final String UNKNOWN_ARTIST = CurrentLanguageHolder.getString("artist.unknown");
    public static final String UNKNOWN_ALBUM = CurrentLanguageHolder.getString("album.unknown");

    public static final String[] EMPTY_STRINGS = {"", "", ""};

    /**
     * Filled by addTrackId and refreshTrackIds and queried by containsTrackId; separate from the
     * track cache.
     */
    private static final Set<String> trackIds = new HashSet<String>();

    /**
     * Null in gives null out. Types "2", "4" and "6" become a new AudioAdItem and "3" a new
     * PlayableEpisode, and neither is put in the cache. Any other type is looked up by
     * track.getKey(), or on a miss created and cached through getOrCreateTrack.
     */
    @Nullable
    public static OfflineTrack toTrackOrNull(@Nullable PlayableTrack track) {
        OfflineTrack out = null;
        if (null != track) {
            switch (track.getSourceType()) {
                case "2":
                case "4":
                case "6":
                    // these types are always built fresh, never taken from the cache
                    out = new AudioAdItem(track.getSourceType(),
                            track.getSourceId(),
                            track.getExtra());
                    break;
                case "3":
                    out = new PlayableEpisode(track.getSourceId(), track.getExtra());
                    break;
                // Only a cache miss sets availability from PlaybackRights.canPlay; a cache hit
                // keeps whatever availability the cached track already had.
                default: {
                    out = getCachedTrack(track.getKey());
                    if (null == out) {
                        out = getOrCreateTrack(track.getSourceType(),
                                track.getSourceId(),
                                track.getExtra());
                        copyTrackFields(out, track);
                        out.setAvailable(PlaybackRights.canPlay(track));
                        // Returning here means the fields are copied once, not again below.
                        return out;
                    }
                }
                break;
            }
            // Overwrites the fields of the shared cached object as well, so every holder of that
            // track sees the incoming values.
            copyTrackFields(out, track);
        }
        return out;
    }

    /**
     * The result has the same size and order as the input; null tracks give null entries.
     */
    public static List<OfflineTrack> toTracks(List<? extends PlayableTrack> tracks) {
        List<OfflineTrack> out = new ArrayList<>();
        for (PlayableTrack track : tracks) {
            out.add(toTrackOrNull(track));
        }
        return out;
    }

    /**
     * An OfflineTrack answers for itself. Any other track is false for source types "2", "-1",
     * "6", "5" and "4", and true for every other type.
     */
    public static boolean isAvailableOffline(@NonNull PlayableTrack track) {
        boolean out = true;
        if (track instanceof OfflineTrack) {
            out = ((OfflineTrack) track).isAvailableOffline();
        } else {
            switch (track.getSourceType()) {
                case "2":
                case "-1":
                case "6":
                case "5":
                case "4":
                    out = false;
                    break;
                default:
                    break;
            }
        }
        return out;
    }

    /**
     * Copies metadata only: track number, availability, ids and download state are not set here.
     */
    private static void copyTrackFields(OfflineTrack out, PlayableTrack track) {
        out.setDiscNumber(track.getDiscNumber());
        out.setGenre(track.getGenre());
        out.setAlbumTitle(track.getAlbumTitle());
        out.setOwner(track.getOwner());
        out.setArtistName(track.getArtistName());
        out.setDateAdded(track.getDateAdded());
        out.setPicture(track.getPicture(), track.getPictureType());
        out.setDuration(track.getDuration());
        out.setLyricsId(track.getLyricsId());
        out.setLyricsStatus(track.getLyricsStatus());
        out.setMediaVersion(track.getMediaVersion());
        out.setMd5Origin(track.getMd5Origin());
        out.setVariation(track.getVariation());
        out.setTitle(track.getTitle());
        out.setAlbumId(track.getAlbumId());
        out.setExtraValue(track.getExtraValue());
    }

    /**
     * An album name containing a dot picks type "1", any other or null name type "0"; e.g. "a.b"
     * gives type "1" with getName4 as the id.
     */
    public static OfflineTrack createTrackFromItem(@NonNull NamedSelectable item) {
        return item.getAlbumName() != null && item.getAlbumName().contains(".")
                ? getOrCreateTrack("1", item.getName4(), null)
                : getOrCreateTrack("0", item.getName4(), null);
    }

    /**
     * Whether the track was added to its list after the given date. A track with no date added, or
     * a null date, is not new.
     */
    public static boolean isNew(@NonNull OfflineTrack track, @Nullable Date since) {
        // Uses getSortKey as the date added; the comparison is strict, so a track added at exactly
        // since is not new.
        final Date added = track.getSortKey();
        return added != null && since != null && added.after(since);
    }

    /** A track from outside the catalogue: one a user uploaded. */
    public static boolean isExternal(@NonNull PlayableTrack track) {
        return track.isUserUploaded();
    }

    /**
     * Encoder splits the encoded id into type and id; a type createTrackByType does not know
     * throws a RuntimeException.
     */
    public static PlayableTrack loadTrack(@NonNull String sourceId) {
        String sourceType = Encoder.getTypeOf(sourceId);
        String id = Encoder.getIdOf(sourceId);
        return getOrCreateTrack(sourceType, id, null);
    }

    /**
     * A non-offline track is filled with copyFrom only while the cached track has an empty md5
     * origin, so a track already filled keeps its values instead of t's.
     */
    public static OfflineTrack toTrack(@NonNull PlayableTrack t) {
        if (t instanceof OfflineTrack) {
            return (OfflineTrack) t;
        } else {
            OfflineTrack out = getOrCreateTrack(t.getSourceType(),
                                                t.getSourceId(),
                                                t.getExtra());
            if (TextUtils.isEmpty(out.getMd5Origin())) {
                out.copyFrom(t);
            }
            return out;
        }
    }

    public static OfflineTrack getTrackById(@NonNull String id) {
        return getOrCreateTrack("0", id, null);
    }

    /**
     * Returns null when no episode is cached under that id; nothing is created.
     */
    public static PlayableEpisode getEpisode(@NonNull String id) {
        return (PlayableEpisode) getCachedTrack(IdGenerator.generate("3", id));
    }

    public static PlayableEpisode getOrCreateEpisode(@NonNull String id, @Nullable String extra) {
        return (PlayableEpisode) getOrCreateTrack("3", id, extra);
    }

    public static OfflineTrack getRegularTrack(@NonNull String id) {
        return getCachedTrack(IdGenerator.generate("0", id));
    }

    private static OfflineTrack getCachedTrackByKey(@NonNull String type, String id) {
        final String key = IdGenerator.generate(type, id);
        return getCachedTrack(key);
    }

    /**
     * Returns null when the key is absent.
     */
    public static OfflineTrack getCachedTrack(@NonNull String key) {
        return CacheRegistry.getInstance().getOfflineTracks().get(key);
    }

    /**
     * The second lookup under the class lock means two callers racing through here for the same
     * type and id don't both create and cache a track; the second gets the first one's instance.
     */
    public static OfflineTrack getOrCreateTrack(@NonNull String type, String id, String extra) {
        final OfflineTrack cachedTrack = getCachedTrackByKey(type, id);
        if (cachedTrack == null) {
            synchronized (TrackUtils.class) {
                final OfflineTrack retry = getCachedTrackByKey(type, id);
                // cacheTrack takes the same monitor again, which is allowed because Java monitors
                // are reentrant.
                return retry == null ? cacheTrack(createTrackByType(type, id, extra)) : retry;
            }
        }
        return cachedTrack;
    }

    /**
     * Types "0" and "1" both give a RegularTrack, and "6" gives an IdOnlyTrack that drops extra.
     * Any other type, including "", throws.
     */
    private static OfflineTrack createTrackByType(final @NonNull String type, final String id, final String extra) {
        switch (type) {
            case "0":
            case "1":
                return new RegularTrack(type, id, extra);
            case "3":
                return new PlayableEpisode(id, extra);
            case "5":
                return new LiveStream(id, extra);
            case "2":
            case "4":
            case "-1":
                return new AudioAdItem(type, id, extra);
            case "6":
                return new IdOnlyTrack(id);
            default:
                throw new RuntimeException("unable to instantiate unsupported track type = " + type);
        }
    }

    private static OfflineTrack cacheTrack(@NonNull OfflineTrack toCache) {
        synchronized (TrackUtils.class) {
            // Stored under the track's own getKey(), replacing any entry already under that key.
            CacheRegistry.getInstance().getOfflineTracks().put(toCache.getKey(), toCache);
        }
        // With no application instance, or a context that is not a BaseApplication, no status
        // fetch runs and the track keeps its default download state.
        if (DZMidlet.instance != null && DZMidlet.instance.getApplicationContext() instanceof BaseApplication) {
            // The lookup runs on the io scheduler and is delivered on the main thread. take(1)
            // applies only the first emission, and errors are only logged. The track is returned
            // before its status arrives.
            BaseApplication.getCacheComponent(DZMidlet.instance).
                    getPagedContentRepository().fetchTrack(toCache.getKey()).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    take(1L).
                    subscribe(new Consumer<MediaSource>() {
                        @Override
                        public void accept(MediaSource source) {
                            // The offline store's download state is copied onto the cached track.
                            toCache.setDownloadStatus(DownloadStatus.valueOf(source.getStatus().name()));
                            toCache.setProgress(source.getProgress());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) {
                            DebugLog.log(error);
                        }
                    });
        }
        return toCache;
    }

    /**
     * Iterates the live cache values, so it reflects puts and clears made while iterating.
     */
    public static Iterator<OfflineTrack> iterateCachedTracks() {
        return CacheRegistry.getInstance().getOfflineTracks().values().iterator();
    }

    public static OfflineTrack parseTrack(JSONObject objData) {
        return parseTrackWithContext(objData, null);
    }

    /**
     * Returns null when no source id is found. With a FALLBACK object, the fallback is parsed as
     * its own track and the outer fields override it. Without one, the cached track for the id is
     * filled in place. An exception stops parsing and marks any track already obtained
     * unavailable, leaving the fields set so far in place.
     */
    public static OfflineTrack parseTrackWithContext(JSONObject objData, @Nullable AlbumSource expandedAlbums) {
        OfflineTrack out = null;
        JSONObject fallback = null;
        try {
            // org.json optString gives "" for a missing key.
            final String md5Origin = objData.optString("MD5_ORIGIN");
            String type;
            if (md5Origin != null && md5Origin.indexOf('.') != -1) {
                type = "";
            } else {
                type = "";
            }
            String sourceId = null;
            if ("0".equals(type)) {
                sourceId = objData.optString("");
            } else if ("1".equals(type)) {
                sourceId = objData.optString("UPLOAD_ID");
            }
            if (!TextUtils.isEmpty(sourceId)) {
                fallback = objData.optJSONObject("FALLBACK");
                if (fallback != null) {
                    // The fallback track gets the outer track number, date, variation and disc
                    // number when present. Its album id is set to the fallback's own source id,
                    // and its id and unique id are set from the outer source id.
                    final OfflineTrack v = parseTrackWithContext(fallback, null);
                    int trackNumber = objData.optInt("TRACK_NUMBER", -1);
                    if (trackNumber != -1) {
                        v.setTrackNumber(trackNumber);
                    }
                    // DATE_ADD is in seconds; e.g. 1500 becomes 1,500,000 ms. A missing or zero
                    // value leaves the date unchanged.
                    final long dateAddedMillis = objData.optLong("DATE_ADD", 0) * 1000L;
                    if (dateAddedMillis != 0) {
                        v.setDateAdded(new Date(dateAddedMillis));
                    }
                    // -999 marks a missing VARIATION, so the track's current variation is kept.
                    int variation = objData.optInt("VARIATION", -999);
                    if (variation != -999) {
                        v.setVariation(variation);
                    }
                    int discNumber = objData.optInt("DISK_NUMBER", -1);
                    if (discNumber != -1) {
                        v.setDiscNumber(discNumber);
                    }
                    v.setAlbumId(v.getSourceId());
                    v.setId(sourceId);
                    v.setUniqueId(IdGenerator.generate(type, sourceId));
                    out = v;
                } else {
                    final OfflineTrack v = getOrCreateTrack(type, sourceId, null);
                    out = v;
                    v.setMd5Origin(md5Origin);

                    /** set Song title */
                    String title = objData.optString("SNG_TITLE");
                    // A non-empty VERSION is appended after a space, e.g. title "Song" with
                    // version "Live" gives "Song Live".
                    String version = objData.optString("VERSION");
                    if (version.equals("")) {
                        v.setTitle(title);
                    } else {
                        title += " " + version;
                        v.setTitle(title);
                    }
                    /** set unseen */
                    Boolean unseen = objData.optBoolean("UNSEEN");
                    v.setUnseen(unseen);

                    /** set lyrics id */
                    final String lyricsStatus = objData.optString("LYRICS_ID", "unknown lyrics status");
                    if (lyricsStatus.equals("0")) {
                        v.setLyricsStatus(-1);
                    } else if (lyricsStatus.equals("unknown lyrics status")) {
                        v.setLyricsStatus(0);
                    } else {
                        v.setLyricsStatus(1);
                        v.setLyricsId(lyricsStatus);
                    }

                    final long dateAddedMillis = objData.optLong("DATE_ADD", 0) * 1000L;
                    if (dateAddedMillis != 0) {
                        v.setDateAdded(new Date(dateAddedMillis));
                    }
                    int variation = objData.optInt("VARIATION", -999);
                    if (variation != -999) {
                        v.setVariation(variation);
                    }
                    v.setUrlRewriting(objData.optString("URL_REWRITING"));
                    v.setOwner(objData.optString(""));
                    v.setArtistName(objData.optString(""));
                    v.setPicture(objData.optString("ART_PICTURE"), "track_cover_md5");
                    if (v.getArtistName() == null) {
                        v.setArtistName(UNKNOWN_ARTIST);
                    }
                    v.setGenre(objData.optString(""));
                    v.setAlbumTitle(objData.optString("ALB_TITLE"));
                    if (v.getAlbumTitle() == null) {
                        v.setAlbumTitle(UNKNOWN_ALBUM);
                    }
                    int trackNumber = objData.optInt("TRACK_NUMBER", -1);
                    if (trackNumber != -1) {
                        v.setTrackNumber(trackNumber);
                    }
                    int discNumber = objData.optInt("DISK_NUMBER", -1);
                    if (discNumber != -1) {
                        v.setDiscNumber(discNumber);
                    }

                    long duration = 0;
                    // DURATION is read in seconds and stored in ms, and only when the track has no
                    // positive duration yet.
                    if (v.getDuration() <= 0) {
                        duration = objData.optLong("DURATION");
                        v.setDuration(duration * 1000L);
                    }

                    boolean hasNoAudio = false; // means: none of the qualities is available
                    // Misc-format tracks store one size in slot 1, taken from FILESIZE_MP3_MISC
                    // or, when that is 0 or missing, from FILESIZE.
                    if (v.isMiscFormat()) {
                        int downloadQuality = objData.optInt("FILESIZE_MP3_MISC");
                        if (downloadQuality == 0) {
                            downloadQuality = objData.optInt("FILESIZE");
                        }
                        v.setFileSize(1, new BlockOffset(downloadQuality));
                    } else {
                        // A non-numeric size throws NumberFormatException, which the outer catch
                        // turns into an unavailable track.
                        int filesize_mp3_128 = Integer.valueOf(objData.optString("FILESIZE_MP3_128", "0"));
                        v.setFileSize(1, new BlockOffset(filesize_mp3_128));
                        if (filesize_mp3_128 == 0){
                            report128Missing(sourceId, md5Origin);
                        } else if (v.getDuration() <= 0 && filesize_mp3_128 > 0) {
                            // Integer division happens before the multiply: a size of 2,000,000
                            // gives 2,000,000 / 16384 = 122, so 122,000 ms. Sizes under 16384 give
                            // 0.
                            duration = (long) (1000 * (filesize_mp3_128 / (128 * 128)));
                            v.setDuration(duration);
                        }
                        int filesize_mp3_320 = Integer.valueOf(objData.optString("FILESIZE_MP3_320", "0"));
                        v.setFileSize(3, new BlockOffset(filesize_mp3_320));
                        int filesize_mp3_64 = Integer.valueOf(objData.optString("FILESIZE_MP3_64", "0"));
                        v.setFileSize(10, new BlockOffset(filesize_mp3_64));
                        // True only when all three MP3 sizes are 0.
                        hasNoAudio = filesize_mp3_64 == 0 && filesize_mp3_128 == 0 && filesize_mp3_320 == 0;
                    }
                    v.setMediaVersion(objData.optString("MEDIA_VERSION", "0"));
                    objData.optString("", "0");
                    v.setPicture(objData.optString("ALB_PICTURE"), "track_cover_md5");
                    // A RIGHTS object decides availability through isStreamingAllowed. Without
                    // one, the legacy check runs with STATUS defaulting to "3".
                    JSONObject rightsObj = fallback != null ? fallback.optJSONObject("RIGHTS") : objData.optJSONObject("RIGHTS");
                    if (rightsObj != null) {
                        boolean available = isStreamingAllowed(rightsObj);
                        v.setAvailable(available);
                    } else {
                        final boolean canPlayTrack = PlaybackRights.canPlayLegacy(objData.optString("STATUS","3"),
                                objData.optString("S_MOD"),
                                objData.optString("DATE_START"),
                                objData.optString("S_PREMIUM"),
                                objData.optString("DATE_START_PREMIUM"),
                                objData.optString("FILESIZE"),
                                LoginManager.getUserHash(),
                                SessionManager2.getNetworkStatus());
                        // Only a true result is applied, so a failed legacy check leaves the
                        // track's earlier availability in place.
                        if (canPlayTrack) {
                            v.setAvailable(true);
                        }
                    }
                    if (!v.isMiscFormat()) {
                        // Having no audio size at all overrides any rights result and makes the
                        // track unavailable.
                        if (hasNoAudio) {
                            v.setAvailable(false);
                        }
                    }
                    v.setSmartRadio("1".equals(objData.optString("SMARTRADIO")));
                    if(expandedAlbums != null){
                        // Favorite state is only touched when albums are passed; otherwise the
                        // cached value stays.
                        v.setFavorite(expandedAlbums.existsById(v.getSourceId()));
                    }
                }
            }
        } catch (Exception e) {
            new StringBuilder("FAILED to create Track !! ").append(e.toString());
            DebugLog.logError();
            if(out != null) {
                out.setAvailable(false);
            }
        }
        return out;
    }

    /**
     * Reports a track whose MP3 128 file size is missing.
     * @param sourceId
     * @param md5Origin
     */
    private static void report128Missing(String sourceId, String md5Origin) {
        final CoreComponent settings = BaseApplication.getApplicationComponent(DZMidlet.instance.getApplicationContext());
        settings.getPlayerListener().log(TechlogEvent.createMp3128FormatMissing(settings.getSessionTracker(), sourceId, md5Origin));
    }

    /**
     * True when the track JSON's RIGHTS hold a DOWNLOAD_ALC date that the user reaches, compared
     * as isStreamingAllowed does. No JSON, no RIGHTS or a failed comparison gives false.
     */
    public static boolean isDownloadAllowed(@Nullable String trackJson) {
        // A missing RIGHTS object, a missing DOWNLOAD_ALC key or malformed JSON all give false.
        if (trackJson == null) {
            return false;
        }
        try {
            final JSONObject rightsObj = new JSONObject(trackJson).optJSONObject("RIGHTS");
            final String downloadAlc = rightsObj != null ? rightsObj.optString("DOWNLOAD_ALC", null) : null;
            return downloadAlc != null && Util.isGreaterOrEqual(downloadAlc, LoginManager.getUserHash());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks STREAM_ADS, then STREAM_SUB, then DOWNLOAD_ALC, and returns true at the first present
     * key for which Util.isGreaterOrEqual(value, userHash) holds. Missing keys are skipped, and a
     * throw counts as false for that key only.
     */
    private static boolean isStreamingAllowed(JSONObject rightsObj) {
        final String userHash = LoginManager.getUserHash();
        String streamAdsotd = rightsObj.optString("STREAM_ADS", null);
        boolean canStreamAds = false;
        if (streamAdsotd != null) {
            try {
                canStreamAds = Util.isGreaterOrEqual(streamAdsotd, userHash);
            } catch (Exception e) {
                // treated as not allowed
            }
            if (canStreamAds) {
                return true;
            }
        }
        streamAdsotd = rightsObj.optString("STREAM_SUB", null);
        if (streamAdsotd != null) {
            boolean canStream = false;
            try {
                canStream = Util.isGreaterOrEqual(streamAdsotd, userHash);
            } catch (Exception e) {
                // treated as not allowed
            }
            if (canStream) {
                return true;
            }
        }

        streamAdsotd = rightsObj.optString("DOWNLOAD_ALC", null);
        if (streamAdsotd != null) {
            boolean canStream = false;
            try {
                canStream = Util.isGreaterOrEqual(streamAdsotd, userHash);
            } catch (Exception e) {
                // treated as not allowed
            }
            if (canStream) {
                return true;
            }
        }
        return false;
    }

    public static void addTrackId(String id) {
        trackIds.add(id);
    }

    public static boolean containsTrackId(String id) {
        return trackIds.contains(id);
    }

    /**
     * Empties the track cache only; trackIds is left as it was until refreshTrackIds runs.
     */
    public static void clearCache() {
        CacheRegistry.getInstance().getOfflineTracks().clear();
    }

    /**
     * Rebuilds the set from scratch, so ids added with addTrackId that do not belong to downloaded
     * cached tracks are lost.
     */
    public static void refreshTrackIds() {
        trackIds.clear();
        // The ids of the known tracks that are downloaded.
        final Iterator<OfflineTrack> iterator = iterateCachedTracks();
        while (iterator.hasNext()) {
            final OfflineTrack track = iterator.next();
            if (track.isDownloaded()) {
                trackIds.add(track.getSourceId());
            }
        }
    }

    /**
     * Supplies the caller with the ability to allocate an OfflineTrack given a source ID or PlayableTrack object
     */
    public interface TrackFactory {
        OfflineTrack trackOf(@NonNull PlayableTrack track);

        PlayerItem episodeOf(@NonNull String id, @NonNull String srcId);
    }

    /**
     * Concrete implementation of TrackFactory, wraps the existing old implementation methods.
     */
    public static final class TrackFactoryImpl implements TrackFactory {

        @Override
        public final OfflineTrack trackOf(@NonNull PlayableTrack track) {
            return TrackUtils.toTrack(track);
        }

        @Override
        public final PlayerItem episodeOf(@NonNull String id, @NonNull String srcId) {
            // srcId is passed as the episode's extra value, not as its id.
            return TrackUtils.getOrCreateEpisode(id, srcId);
        }
    }
}
