/*
 * Parses a theme radio response whose DATA node holds the radio and, optionally, its ARTISTS, with
 * DISCOVERY_LEVEL and an optional TRACKS node at the top level. The radio is saved with its
 * discovery level, and artists and tracks are stored under keys built from radioId and radioType.
 * The result is then reloaded from cache by the parse context key. loadFromCache follows the same
 * reload path, pairing the cached radio with artist and track cursors queried by those same keys.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Body of response is a JsonObject holding the theme radio in its DATA node (with its artists) and its tracks. The radio, its artists
 * and its tracks are parsed and stored, then everything is reloaded from the cache.
 */
public final class ThemeRadioConverter extends ThreadedParser<BoundDualCacheHandle> {

    @NonNull
    private final ThemeRadiosQueryTable cache;
    @NonNull
    private final ArtistConverter.ArtistCursorAdapter artistConverter;
    @NonNull
    private final RefreshingConverter.Factory trackConverter;
    @NonNull
    private final ContextualConverter radioConverter;
    @NonNull
    private final String radioId;
    @NonNull
    private final String radioType;

    public ThemeRadioConverter(@NonNull CacheDatabase sqlDb, @NonNull ThemeRadiosQueryTable cache,
                               @NonNull ArtistConverter.ArtistCursorAdapter artistConverter, @NonNull RefreshingConverter.Factory trackConverter,
                               @NonNull ContextualConverter radioConverter, @NonNull String id, @NonNull String type) {
        super(sqlDb);
        this.cache = cache;
        this.artistConverter = artistConverter;
        this.radioConverter = radioConverter;
        this.radioId = id;
        this.radioType = type;
        this.trackConverter = trackConverter;
    }

    @NonNull
    private BoundDualCacheHandle loadRadioFromCache(Object source, long timeout) {

        ThemeRadioForUser radio = cache.getCached(source.toString(), timeout);

        ArtistCursorWrapper<Artist, ArtistCursor<Artist>> artists = null;
        TrackCursorWrapper<Track, TrackCursor<Track>> tracks = null;
        try {
            // Artists are opened first; if the tracks query fails, the catch below closes the
            // artist cursor before rethrowing.
            artists = (ArtistCursorWrapper<Artist, ArtistCursor<Artist>>) artistConverter.queryCursor(buildArtistsUrl(), timeout);
            tracks = (TrackCursorWrapper<Track, TrackCursor<Track>>) trackConverter.loadFromCache(buildTracksUrl(), timeout);
        } catch (Exception e) {
            // Close what has been opened so far before rethrowing
            IoUtils.closeQuietly(artists, tracks);
            throw e;
        }
        // The handle receives both open cursors, with tracks before artists in its argument order.
        return new BoundDualCacheHandle(radio, tracks, artists);
    }

    private String buildTracksUrl() {
        return String.format(RestPath.USER_RADIO_TRACKS.pattern, radioId, radioType);
    }

    @Nullable
    private BoundDualCacheHandle parseThemeRadio(JsonParser jp, final ParseContext ctxt) {
        try {
            // The whole body is read into a tree so the nodes can be picked out by name in any
            // order, each fed through its own converter by a fresh traverse parser.
            final JsonNode node = jp.readValueAsTree();

            final JsonNode data = node.get("DATA");
            final JsonNode discoveryLevelNode = node.get("DISCOVERY_LEVEL");

            // DATA and DISCOVERY_LEVEL are both required; ARTISTS and TRACKS may be absent, in
            // which case nothing is stored for them.
            if (data == null || discoveryLevelNode == null) {
                throw ServerError.create(ServerError.ErrorType.INVALID_RESPONSE, "No DATA node found for the theme radio");
            }

            JsonParser parser = data.traverse(jp.getCodec());
            // A traverse parser starts before its first token, so it is advanced onto the opening
            // token before being handed to a converter.
            parser.nextToken();
            ThemeRadioForUser radio = radioConverter.parse(parser, ctxt);

            final JsonNode artistsData = data.get("ARTISTS");

            if (artistsData != null) {
                parser = artistsData.traverse(jp.getCodec());
                parser.nextToken();
                ParseContext childCtxt = ctxt.child(buildArtistsUrl());
                ArtistCursorWrapper<Artist, ArtistCursor<Artist>> artists =
                        (ArtistCursorWrapper<Artist, ArtistCursor<Artist>>) artistConverter.convertResponse(parser, childCtxt);
                // Conversion stores the artists; the returned cursor is not needed here and is
                // closed at once.
                IoUtils.closeQuietly(artists);
            }

            // Persist the radio with its discovery level before parsing the tracks
            radio.mDiscoveryLevel = discoveryLevelNode.textValue();
            // textValue gives null when DISCOVERY_LEVEL is not a JSON string, and that null is
            // what gets saved.
            radioConverter.getDao().saveEntity(radio, ctxt);

            final JsonNode tracks = node.get("TRACKS");
            if (tracks != null) {
                ParseContext childCtxt = ctxt.child(buildTracksUrl());
                parser = tracks.traverse(jp.getCodec());
                parser.nextToken();
                TrackCursorWrapper<Track, TrackCursor<Track>> tracksIter =
                        (TrackCursorWrapper<Track, TrackCursor<Track>>) trackConverter.convertResponse(parser, childCtxt);
                IoUtils.closeQuietly(tracksIter);
            }

            // The result is rebuilt from stored data with a timeout of 0 rather than from the
            // parsed objects, so it matches what loadFromCache returns for this key.
            return loadRadioFromCache(ctxt.key, 0);
        } catch (IOException e) {
            throw new ParseException(e);
        }
    }

    private String buildArtistsUrl() {
        // Artists are keyed by the radio artists path with radioId and radioType filled in, the
        // same key used when storing them and when querying them.
        return String.format(RestPath.USER_RADIO_ARTISTS.pattern, radioId, radioType);
    }

    @Override
    @NonNull
    public final BoundDualCacheHandle loadFromCache(Object source, long timeout) {
        return loadRadioFromCache(source, timeout);
    }

    @Override
    public final String cacheKey(String source) {
        // Not used in this converter
        return null;
    }

    @Override
    protected final void finish(ParseContext ctxt) {
        // Not used in this converter
    }

    @Override
    @Nullable
    protected final BoundDualCacheHandle parseBody(JsonParser jp, ParseContext ctxt) {
        return parseThemeRadio(jp, ctxt);
    }
}
