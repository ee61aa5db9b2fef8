/*
 * Parses a response object holding a radio's discovery level and its tracks, in one pass over the
 * fields in stream order. It stores a radio row holding only its two ids and the discovery level,
 * and stores the tracks under a key built from a URL pattern. Both fields must appear or the
 * response is rejected. The returned handle pairs the radio re-read from the table with the open
 * track cursor, and loadFromCache rebuilds the same pairing from stored data.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.coredata.exceptions.ServerError;
import com.garlemex.core.sponge.exceptions.CacheLoadingException;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * This radio converter parses 2 nodes: one for the discovery level of the radio and one for the tracks.
 * The radio table is only updated with the radio id, the user id and the discovery level.
 */
public final class RadioWithTracksConverter extends ThreadedParser<AnnotatedCacheHandle> {

    @NonNull
    private final String contentId;
    @NonNull
    private final String contentType;
    @NonNull
    private final ThemeRadiosQueryTable cache;

    @NonNull
    private final RefreshingConverter.Factory trackConverter;

    public RadioWithTracksConverter(@NonNull CacheDatabase sqlDb, @NonNull ThemeRadiosQueryTable cache,
                                    @NonNull RefreshingConverter.Factory trackConverter, @NonNull String userId, @NonNull String radioId) {
        super(sqlDb);
        this.cache = cache;
        this.contentId = userId;
        this.contentType = radioId;
        this.trackConverter = trackConverter;
    }

    private String buildTracksUrl() {
        // The same key is used when storing tracks during parsing and when loading them from
        // cache, so both paths depend on it being built this way; the pattern's placeholders are
        // filled with contentId, then contentType.
        return String.format(RestPath.USER_RADIO_TRACKS.pattern, contentId, contentType);
    }

    @Nullable
    private AnnotatedCacheHandle parseRadioWithTracks(
            @NonNull JsonParser jp, @NonNull ParseContext ctxt) {

        ThemeRadioForUser radio = null;
        TrackCursorWrapper<Track, TrackCursor<Track>> tracks = null;

        try {

            JsonToken token = jp.getCurrentToken();

            // Moves onto the value of the first field whether the parser starts at the opening
            // brace or at a field name; an empty object then lands on END_OBJECT and yields null.
            if (token == JsonToken.START_OBJECT || token == JsonToken.FIELD_NAME) {
                token = jp.nextValue();
            }

            if (token == JsonToken.END_OBJECT) {
                return null;
            }

            while (token != JsonToken.END_OBJECT) {
                switch (jp.getCurrentName()) {
                    case "TRACKS":
                        ParseContext childCtxt = ctxt.child(buildTracksUrl());
                        // The track converter consumes the whole TRACKS value and returns an open
                        // cursor that is kept for the result handle.
                        tracks = (TrackCursorWrapper<Track, TrackCursor<Track>>) trackConverter.convertResponse(jp, childCtxt);
                        break;
                    case "DISCOVERY_LEVEL":
                        radio = new ThemeRadioForUser();
                        radio.mId = contentType;
                        radio.mUserId = contentId;
                        radio.mDiscoveryLevel = jp.getValueAsString();
                        // The row is written as soon as the field is read, so it is stored even if
                        // TRACKS turns out to be missing and the response is rejected below.
                        cache.insertEntity(radio, true);
                        break;
                    default:
                        jp.skipChildren();
                        break;
                }
                token = jp.nextValue();
            }
        } catch (IOException e) {
            // On any failure the track cursor, if already opened, is closed before the error
            // propagates; IOException is wrapped in ParseException and other exceptions are
            // rethrown as they are.
            IoUtils.closeQuietly(tracks);
            throw new ParseException(e);
        } catch (Exception e) {
            IoUtils.closeQuietly(tracks);
            throw e;
        }

        if (tracks == null || radio == null) {
            IoUtils.closeQuietly(tracks);
            throw ServerError.create(ServerError.ErrorType.INVALID_RESPONSE, "Couln't find 'TRACKS' and/or 'DISCOVERY_LEVEL' field(s).");
        }

        // The returned radio is the stored row looked up by its id pair, not the partial object
        // built above.
        radio = cache.findByKey(new IdPair<>(contentType, contentId));

        return new AnnotatedCacheHandle(radio, tracks);
    }

    @NonNull
    @Override
    public final AnnotatedCacheHandle loadFromCache
            (Object source, long timeout) {
        ThemeRadioForUser radio = cache.getCached(source.toString(), timeout);

        // A cached radio without a discovery level cannot form a result, so the cache load fails
        // instead of reading tracks.
        if (radio.mDiscoveryLevel != null) {
            TrackCursorWrapper<Track, TrackCursor<Track>> trackCursorWrapper = (TrackCursorWrapper<Track, TrackCursor<Track>>) trackConverter.loadFromCache(buildTracksUrl(),
                    timeout);
            return new AnnotatedCacheHandle(radio, trackCursorWrapper);
        } else {
            throw new CacheLoadingException("Couldn't get the discovery level from cache");
        }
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

    @Nullable
    @Override
    protected final AnnotatedCacheHandle parseBody(JsonParser p,
                                                                                                                    ParseContext ctxt) {
        return parseRadioWithTracks(p, ctxt);
    }
}
