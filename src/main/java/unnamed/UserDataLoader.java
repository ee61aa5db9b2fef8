/*
 * Assembles a UserResult holding a user, three cursor-wrapped lists, a top track, a
 * recently-played Outcome, a fallback flag and the user's index in userStore. It has two sources:
 * loadFromCache goes through loadUser to read everything from local stores, and parseBody goes
 * through parseUser to stream one JSON object. On the cache path the user's counters are
 * overwritten with counts from the local stores. On the JSON path only the counters present in the
 * body are applied, and the user is saved if any were. On both paths, cursors opened before a
 * failure are closed before the exception is rethrown; on success they are handed to UserResult
 * unclosed.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.CacheExpiredException;
import com.garlemex.core.sponge.exceptions.CacheLoadingException;
import com.garlemex.core.sponge.exceptions.CacheSavingException;
import com.garlemex.core.sponge.exceptions.NoDataFoundException;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import unnamed.IdentifiedItemConverter.IdentifiedItemRecordFactory;
import unnamed.AlbumForUserParser.AlbumForUserCursorFactory;

/**
 * Load user, with all additional data (RecentlyPlayed, lastPlaylist etc).
 */
public final class UserDataLoader extends ThreadedParser {

    /**
     * counterSource, profileSource, followSource, playlistSource and albumSource are read only in
     * loadUser, through countEntries(), to overwrite the artist, album, talk, mix and loved-track
     * counters.
     */
    @NonNull
    private final ArtistDao counterSource;
    @NonNull
    private final AlbumFormatter profileSource;
    @NonNull
    private final PodcastTable followSource;
    @NonNull
    private final ThemeRadiosTable playlistSource;
    @NonNull
    private final AlbumSource albumSource;
    /**
     * userLoader, playlistLoader and mediaLoader serve both paths: their loadFromCache/query
     * methods on the cache path, and convertResponse on the JSON path.
     */
    @NonNull
    private final UserTrackConverter.Factory userLoader;
    @NonNull
    private final AlbumForUserCursorFactory playlistLoader;
    @NonNull
    private final IdentifiedItemRecordFactory mediaLoader;
    @NonNull
    private final UserConverter userParserFactory;
    @NonNull
    private final RecentlyPlayedConverter trackStore;
    /**
     * userStore supplies the per-user playlist count, the overall favorite-playlist count, and the
     * index passed to every UserResult through lookupIndex.
     */
    @NonNull
    public final ItemDbStore userStore;
    /**
     * Every RestPath key is formatted with this id. Only lookupIndex and the path keys depend on
     * it, not the user's own userId.
     */
    @NonNull
    private String userId;

    /**
     * Only stores the collaborators. The database goes to ThreadedParser, and nothing is loaded
     * until loadFromCache or parseBody runs.
     */
    public UserDataLoader(@NonNull final CacheDatabase database, @NonNull final String userId, @NonNull final UserTrackConverter.Factory userLoader,
                          @NonNull final AlbumForUserCursorFactory playlistLoader, @NonNull final IdentifiedItemRecordFactory mediaLoader,
                          @NonNull final UserConverter userParserFactory, @NonNull final RecentlyPlayedConverter trackStore, @NonNull final ItemDbStore userStore,
                          @NonNull final ArtistDao counterSource, @NonNull final AlbumFormatter profileSource,
                          @NonNull final PodcastTable followSource, @NonNull final ThemeRadiosTable playlistSource,
                          @NonNull final AlbumSource albumSource) {
        super(database);
        this.userId = userId;
        this.userLoader = userLoader;
        this.playlistLoader = playlistLoader;
        this.mediaLoader = mediaLoader;
        this.userParserFactory = userParserFactory;
        this.trackStore = trackStore;
        this.userStore = userStore;
        this.counterSource = counterSource;
        this.profileSource = profileSource;
        this.followSource = followSource;
        this.playlistSource = playlistSource;
        this.albumSource = albumSource;
    }

    /**
     * First tries queryRecord on the USER_PLAYLISTS key. On CacheLoadingException it reads the
     * USER_LAST_PLAYLISTS key from cache instead, so the two attempts use different keys. Other
     * exceptions propagate.
     */
    @NonNull
    private PlaylistForUserWrapper loadSecondaryMedia(final long maxAge) {
        PlaylistForUserWrapper store;
        try {
            store = this.mediaLoader.queryRecord(RestPath.USER_PLAYLISTS.format(new Object[]{this.userId}), maxAge);
        } catch (CacheLoadingException e) {
            store = (PlaylistForUserWrapper) this.mediaLoader.loadFromCache(RestPath.USER_LAST_PLAYLISTS.format(new Object[]{this.userId}), maxAge);
        }
        return store;
    }

    /**
     * Same two-step pattern as loadSecondaryMedia: the USER_FAV_PLAYLISTS query first, then the
     * USER_LAST_FAV_PLAYLISTS cache entry if that query throws CacheLoadingException.
     */
    @NonNull
    private PlaylistForUserWrapper loadPrimaryMedia(final long maxAge) {
        PlaylistForUserWrapper store;
        try {
            store = this.mediaLoader.queryRecord(RestPath.USER_FAV_PLAYLISTS.format(new Object[]{this.userId}), maxAge);
        } catch (CacheLoadingException e) {
            store = (PlaylistForUserWrapper) this.mediaLoader.loadFromCache(RestPath.USER_LAST_FAV_PLAYLISTS.format(new Object[]{this.userId}), maxAge);
        }
        return store;
    }

    /**
     * Range query on the USER_ALBUMS key, falling back to the cached USER_LAST_ALBUMS entry on
     * CacheLoadingException. The result is stored in loadUser's lastPlaylists slot.
     */
    @NonNull
    private AlbumForUserCursorWrapper loadPlaylists(final long maxAge) {
        AlbumForUserCursorWrapper store;
        try {
            store = this.playlistLoader.queryRange(RestPath.USER_ALBUMS.format(new Object[]{this.userId}), maxAge);
        } catch (CacheLoadingException e) {
            store = (AlbumForUserCursorWrapper) this.playlistLoader.loadFromCache(RestPath.USER_LAST_ALBUMS.format(new Object[]{this.userId}), maxAge);
        }
        return store;
    }

    /**
     * These locals start at null so the catch block below can close exactly the cursors that were
     * assigned before a failure. closeQuietly is handed the unassigned ones as null.
     */
    @NonNull
    private UserResult loadUser(final Object parameters, final long maxAge) {
        boolean fallbackLastRecentlyPlayed = false;
        User user;
        AlbumForUserCursorWrapper lastPlaylists = null;
        PlaylistForUserWrapper lastAlbums = null;
        PlaylistForUserWrapper lastFavoritePlaylists = null;
        UserTrackCursorWrapper topTrack = null;
        Outcome results;
        try {
            // The user is loaded first and outside the cursor work. A failure here rethrows with
            // nothing to close.
            user = this.userParserFactory.loadFromCache(parameters, maxAge);
            // When userId is set, the counters loaded with the user are replaced by counts taken
            // from the local stores. nbUserPlaylists is counted for the loaded user's own id; the
            // other counts come from each store's overall countEntries().
            if (this.userId != null) {
                user.nbArtists = this.counterSource.countEntries();
                user.nbAlbums = this.profileSource.countEntries();
                user.nbUserPlaylists = this.userStore.countForUser(user.userId);
                user.nbTalks = this.followSource.countEntries();
                user.nbMixes = this.playlistSource.countEntries();
                user.nbFavoritePlaylists = this.userStore.countEntries();
                user.nbLoveTracks = this.albumSource.countEntries();
            }
            // The three lists and the top track are opened in this order, then the settings are
            // read. A failure partway closes only the ones already opened.
            lastPlaylists = loadPlaylists(maxAge);
            lastAlbums = loadSecondaryMedia(maxAge);
            lastFavoritePlaylists = loadPrimaryMedia(maxAge);
            // The top track uses userLoader.loadFromCache directly, with no query or fallback key,
            // unlike the three lists above.
            topTrack = (UserTrackCursorWrapper) this.userLoader.loadFromCache(RestPath.USER_TOP_TRACKS.format(new Object[]{this.userId}), maxAge);
            // An expired recently-played entry does not fail the load. It is read again with
            // maxAge 0L, and fallbackLastRecentlyPlayed is set so the result records that the
            // expired path was taken.
            try {
                results = loadSettings(maxAge);
            } catch (final CacheExpiredException e) {
                results = loadSettings(0L);
                fallbackLastRecentlyPlayed = true;
            }
        } catch (final Exception e) {
            // Release what was opened so far before propagating the failure
            IoUtils.closeQuietly(lastPlaylists, lastAlbums, lastFavoritePlaylists, topTrack);
            throw e;
        }
        // results may be null here when loadSettings found no data. The cursors are not closed on
        // this path; they belong to the returned UserResult.
        return new UserResult(user, lastPlaylists, lastAlbums, lastFavoritePlaylists, topTrack, results, fallbackLastRecentlyPlayed, lookupIndex(this.userId));
    }

    /**
     * Returns the recently-played Outcome for the given maxAge, or null when the store throws
     * NoDataFoundException. A CacheExpiredException is not caught here and reaches loadUser's
     * retry.
     */
    @Nullable
    private Outcome loadSettings(final long maxAge) {
        try {
            final RecentlyPlayedConverter recentlyPlayedConverter = this.trackStore;
            RestPath.USER_RECENTLY_PLAYED.format(new Object[]{this.userId});
            return recentlyPlayedConverter.getRecentlyPlayed(maxAge);
        } catch (final NoDataFoundException ignored) {
            return null;
        }
    }

    /**
     * Streams one JSON object whose top-level field names pick what to fill. It accumulates the
     * user, optional counters, cursors and recently-played data, then builds a UserResult at the
     * closing END_OBJECT. Jackson IOExceptions become ParseException.
     */
    @Nullable
    private UserResult parseUser(final JsonParser jp, final ParseContext context) {
        try {
            String finalUserId = this.userId;
            JsonToken token = jp.getCurrentToken();
            // Moves the parser onto the first value. If it has not started yet (token null),
            // nextToken yields START_OBJECT and nextValue then lands on the first field's value.
            // If it already sits on FIELD_NAME, one nextValue is enough.
            if (token == null || token.isStructStart()) {
                token = jp.nextToken();
            }
            if (token == JsonToken.START_OBJECT || token == JsonToken.FIELD_NAME) {
                token = jp.nextValue();
            }
            // The boxed counters stay null unless their field appears. That lets the end step tell
            // a missing field apart from a real zero.
            boolean fallbackLastRecentlyPlayed = false;
            User user = null;
            Integer nbAlbums = null;
            Integer nbArtists = null;
            Integer nbMixes = null;
            Boolean isFollow = null;
            Integer nbUserPlaylists = null;
            Integer nbLovedTracks = null;
            Integer nbFollower = null;
            Integer nbFollowing = null;
            Integer nbTalks = null;
            Integer nbApplication = null;
            Integer nbFavoritePlaylists = null;
            AlbumForUserCursorWrapper lastPlaylists = null;
            PlaylistForUserWrapper lastAlbums = null;
            PlaylistForUserWrapper lastFavoritePlaylists = null;
            UserTrackCursorWrapper topTrack = null;
            Outcome recentlyPlayed = null;
            try {
                // The parser is always on a field's value at the top of the loop. The loop ends
                // only at END_OBJECT; an object with no fields gets there at once and fails the
                // user check.
                while (true) {
                    if (token == JsonToken.END_OBJECT) {
                        // A body without a USER field is rejected even if every other field was
                        // read. Cursors already parsed are closed by the catch below.
                        if (user == null) {
                            throw new CacheSavingException("No node user found");
                        }
                        // Each counter found in the body overwrites the parsed user's field. For
                        // example, a body with NB_MIXES 4 sets user.nbMixes to 4 and leaves the
                        // other counters as parsed with the user.
                        boolean hasNewValue = false;
                        if (nbAlbums != null) {
                            user.nbAlbums = nbAlbums;
                            hasNewValue = true;
                        }
                        if (nbApplication != null) {
                            user.nbApplications = nbApplication;
                            hasNewValue = true;
                        }
                        if (nbArtists != null) {
                            user.nbArtists = nbArtists;
                            hasNewValue = true;
                        }
                        if (nbFavoritePlaylists != null) {
                            user.nbFavoritePlaylists = nbFavoritePlaylists;
                            hasNewValue = true;
                        }
                        if (nbMixes != null) {
                            user.nbMixes = nbMixes;
                            hasNewValue = true;
                        }
                        if (nbTalks != null) {
                            user.nbTalks = nbTalks;
                            hasNewValue = true;
                        }
                        if (nbUserPlaylists != null) {
                            user.nbUserPlaylists = nbUserPlaylists;
                            hasNewValue = true;
                        }
                        if (nbLovedTracks != null) {
                            user.nbLoveTracks = nbLovedTracks;
                            hasNewValue = true;
                        }
                        if (isFollow != null) {
                            user.isAFollowing = isFollow;
                            hasNewValue = true;
                        }
                        if (nbFollower != null) {
                            user.nbFollowers = nbFollower;
                            hasNewValue = true;
                        }
                        if (nbFollowing != null) {
                            user.nbFollowing = nbFollowing;
                            hasNewValue = true;
                        }
                        // The user is saved through the converter's DAO only when at least one
                        // counter or IS_FOLLOW was applied. A body with USER alone is not written
                        // back here.
                        if (hasNewValue) {
                            this.userParserFactory.getDao().insertEntity(user, false);
                        }
                        // With no RECENTLY_PLAYED_V2 field, the cached recently-played data is
                        // invalidated and replaced by an Outcome whose json is an empty array, so
                        // the result never carries a null list.
                        if (recentlyPlayed == null) {
                            this.trackStore.invalidateCache();
                            final JsonEntity.JsonEntityBuilder builder = Outcome.newBuilder();
                            builder.json = "[]";
                            recentlyPlayed = builder.build();
                        }
                        // fallbackLastRecentlyPlayed is never set on this path, so a parsed result
                        // always reports false.
                        return new UserResult(user, lastPlaylists, lastAlbums, lastFavoritePlaylists, topTrack, recentlyPlayed, fallbackLastRecentlyPlayed, this.lookupIndex(finalUserId));
                    }
                    // The name of the field whose value the parser is on. It selects the slot
                    // through the two switches below.
                    final String currentName = jp.getCurrentName();
                    byte fieldIndex = -1;
                    // Selects by hashCode first, then confirms with equals, so a different name
                    // that shares a hash keeps fieldIndex at -1. Names are matched
                    // case-sensitively and exactly as written.
                    switch (currentName.hashCode()) {
                        case -723350952:
                            if (!currentName.equals("LAST_PLAYLISTS")) {
                                break;
                            }
                            fieldIndex = 3;
                            break;
                        case -526167602:
                            if (!currentName.equals("NB_APPLICATIONS")) {
                                break;
                            }
                            fieldIndex = 8;
                            break;
                        case -473553503:
                            if (!currentName.equals("TOP_TRACK")) {
                                break;
                            }
                            fieldIndex = 15;
                            break;
                        case -260904545:
                            if (!currentName.equals("NB_MIXES")) {
                                break;
                            }
                            fieldIndex = 10;
                            break;
                        case -254689572:
                            if (!currentName.equals("NB_TALKS")) {
                                break;
                            }
                            fieldIndex = 11;
                            break;
                        case -194851535:
                            if (!currentName.equals("RECENTLY_PLAYED_V2")) {
                                break;
                            }
                            fieldIndex = 16;
                            break;
                        case 2614219:
                            if (!currentName.equals("USER")) {
                                break;
                            }
                            fieldIndex = 0;
                            break;
                        case 154004280:
                            if (!currentName.equals("NB_USER_PLAYLISTS")) {
                                break;
                            }
                            fieldIndex = 12;
                            break;
                        case 160474319:
                            if (!currentName.equals("NB_ALBUMS")) {
                                break;
                            }
                            fieldIndex = 7;
                            break;
                        case 317022310:
                            if (!currentName.equals("IS_FOLLOW")) {
                                break;
                            }
                            fieldIndex = 1;
                            break;
                        case 776931072:
                            if (!currentName.equals("NB_LOVED_TRACKS")) {
                                break;
                            }
                            fieldIndex = 14;
                            break;
                        case 867783265:
                            if (!currentName.equals("NB_ARTISTS")) {
                                break;
                            }
                            fieldIndex = 13;
                            break;
                        case 907437866:
                            if (!currentName.equals("NB_FOLLOWERS")) {
                                break;
                            }
                            fieldIndex = 5;
                            break;
                        case 919487015:
                            if (!currentName.equals("LAST_FAVORITE_PLAYLISTS")) {
                                break;
                            }
                            fieldIndex = 4;
                            break;
                        case 2001125805:
                            if (!currentName.equals("LAST_ALBUMS")) {
                                break;
                            }
                            fieldIndex = 2;
                            break;
                        case 2143453769:
                            if (!currentName.equals("NB_FAVORITE_PLAYLISTS")) {
                                break;
                            }
                            fieldIndex = 9;
                            break;
                        case -1934082195:
                            if (!currentName.equals("NB_FOLLOWINGS")) {
                                break;
                            }
                            fieldIndex = 6;
                            break;
                    }
                    // Maps each index to its slot. Nested objects are handed to the converters,
                    // which consume them. Scalars are read with getValueAsInt or
                    // getValueAsBoolean, which in Jackson yield 0 or false when the value cannot
                    // be converted.
                    switch (fieldIndex) {
                        case 0:
                            // A repeated field just overwrites the earlier value. That holds for
                            // USER and every counter; for a cursor slot, the cursor assigned
                            // earlier is replaced without being closed.
                            user = this.userParserFactory.parse(jp, context);
                            break;
                        case 1:
                            isFollow = jp.getValueAsBoolean();
                            break;
                        case 2:
                            // The LAST_ALBUMS value is stored in lastPlaylists through
                            // playlistLoader, and LAST_PLAYLISTS below is stored in lastAlbums,
                            // matching the slots loadUser fills.
                            final ParseContext albumContext = context.child(RestPath.USER_LAST_ALBUMS.format(new Object[]{finalUserId}));
                            lastPlaylists = (AlbumForUserCursorWrapper) this.playlistLoader.convertResponse(jp, albumContext);
                            break;
                        case 3:
                            final ParseContext playlistContext = context.child(RestPath.USER_LAST_PLAYLISTS.format(new Object[]{finalUserId}));
                            lastAlbums = (PlaylistForUserWrapper) this.mediaLoader.convertResponse(jp, playlistContext);
                            break;
                        case 4:
                            final ParseContext favoriteContext = context.child(RestPath.USER_LAST_FAV_PLAYLISTS.format(new Object[]{finalUserId}));
                            lastFavoritePlaylists = (PlaylistForUserWrapper) this.mediaLoader.convertResponse(jp, favoriteContext);
                            break;
                        case 5:
                            nbFollower = jp.getValueAsInt();
                            break;
                        case 6:
                            nbFollowing = jp.getValueAsInt();
                            break;
                        case 7:
                            nbAlbums = jp.getValueAsInt();
                            break;
                        case 8:
                            nbApplication = jp.getValueAsInt();
                            break;
                        case 9:
                            nbFavoritePlaylists = jp.getValueAsInt();
                            break;
                        case 10:
                            nbMixes = jp.getValueAsInt();
                            break;
                        case 11:
                            nbTalks = jp.getValueAsInt();
                            break;
                        case 12:
                            nbUserPlaylists = jp.getValueAsInt();
                            break;
                        case 13:
                            nbArtists = jp.getValueAsInt();
                            break;
                        case 14:
                            nbLovedTracks = jp.getValueAsInt();
                            break;
                        case 15:
                            // singleItem is set on a child context, so the top-track converter
                            // gets its own context with that flag set.
                            final ParseContext topTrackContext = context.child(RestPath.USER_TOP_TRACKS.format(new Object[]{finalUserId}));
                            topTrackContext.singleItem = true;
                            topTrack = (UserTrackCursorWrapper) this.userLoader.convertResponse(jp, topTrackContext);
                            break;
                        case 16:
                            // The recently-played list is parsed with the parent context, not a
                            // child context with a path like the fields above.
                            recentlyPlayed = this.trackStore.parseRecentlyPlayedList(jp, context);
                            break;
                        default:
                            // Unknown fields are skipped. skipChildren passes over a whole nested
                            // object or array and does nothing for a scalar, so the next nextValue
                            // lands on the following field.
                            jp.skipChildren();
                            break;
                    }
                    // Advances to the next field's value, or to END_OBJECT, which ends the loop on
                    // the next pass.
                    token = jp.nextValue();
                }
            } catch (final Exception e) {
                // Release the cursors parsed so far before propagating the failure
                IoUtils.closeQuietly(lastPlaylists, lastAlbums, lastFavoritePlaylists, topTrack);
                throw e;
            }
        } catch (IOException e) {
            // Only IOException is wrapped. The inner catch has already closed any cursors before
            // the same exception reaches here.
            throw new ParseException(e);
        }
    }

    /**
     * Always returns null.
     */
    @Override
    public final String cacheKey(final String parameters) {
        return null;
    }

    /**
     * Returns the UserResult built by loadUser. maxAge is applied to every read in loadUser except
     * the settings retry, which uses 0L.
     */
    @Override
    @NonNull
    public final Object loadFromCache(final Object parameters, final long maxAge) {
        return loadUser(parameters, maxAge);
    }

    /**
     * Does nothing with the context after parsing.
     */
    @Override
    protected final void finish(final ParseContext context) {
    }

    /**
     * Position of the given id in userStore, as computed by its indexOf. Both load paths pass it
     * to UserResult.
     */
    private int lookupIndex(String id) {
        return this.userStore.indexOf(id);
    }

    /**
     * Delegates to parseUser. The parser may be before the object, on its start or on a field
     * name, because parseUser normalises the position first.
     */
    @Override
    @Nullable
    protected final Object parseBody(final JsonParser parser, final ParseContext context) {
        return parseUser(parser, context);
    }
}
