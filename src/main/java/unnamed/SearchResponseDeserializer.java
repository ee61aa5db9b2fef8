/*
 * Turns a search response JSON object into a MultiStoreHandle that holds one result set per
 * section, and rebuilds the same handle from cache. parseBody hands the parser to parseResponse.
 * parseResponse walks the object's fields and passes each known section to its own converter,
 * under a child context keyed by a RestPath helper. It then saves a SearchExtras record holding
 * the original query, the revised query and the autocorrect flag through queryParser.
 * loadFromCache goes through buildResponse, which reads the saved record and each section back by
 * the same RestPath keys, and in both paths a failure closes the cursor wrappers opened so far
 * before the exception leaves.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SearchResponseDeserializer extends ThreadedParser
{
    /**
     * The search text given to the constructor; it is assigned only there and copied into every
     * SearchExtras record built by parseResponse as the original query.
     */
    @NonNull
    private String query;
    /**
     * Saves the SearchExtras record after parsing and reads it back in buildResponse; unlike the
     * other converters it is public.
     */
    @NonNull
    public final FlagUpdateTable queryParser;
    @NonNull
    private final AlbumParser.AlbumCursorFactory albumParser;
    @NonNull
    private final ListItemDbConverter.ListItemDbRecordFactory playlistParser;
    @NonNull
    private final ArtistConverter.ArtistCursorAdapter artistParser;
    @NonNull
    private final RefreshingConverter.Factory trackParser;
    @NonNull
    private final ShowListDbConverter.ShowListRecordFactory showParser;
    /**
     * Handles the LIVESTREAM section in both parsing and cache reads; its result is cast to
     * BaseItem.CursorItem.
     */
    @NonNull
    private final ItemDbConverter.ItemDbRecordFactory channelParser;
    /**
     * Serves two sections, TOP_RESULT and CHANNEL, which differ only by the RestPath key each one
     * is stored under.
     */
    @NonNull
    private final ItemListDbConverter itemParser;
    @NonNull
    private final ThemeRadioDbConverter.CursorFactory radioParser;
    @NonNull
    private final UserConverter.Factory userParser;

    public SearchResponseDeserializer(@NonNull CacheDatabase cacheDatabase,
                                      @NonNull FlagUpdateTable queryParser,
                                      @NonNull ArtistConverter.ArtistCursorAdapter artistParser,
                                      @NonNull AlbumParser.AlbumCursorFactory albumParser,
                                      @NonNull ListItemDbConverter.ListItemDbRecordFactory playlistParser,
                                      @NonNull RefreshingConverter.Factory trackParser,
                                      @NonNull ShowListDbConverter.ShowListRecordFactory showParser,
                                      @NonNull ThemeRadioDbConverter.CursorFactory radioParser,
                                      @NonNull UserConverter.Factory userParser,
                                      @NonNull ItemDbConverter.ItemDbRecordFactory channelParser,
                                      @NonNull ItemListDbConverter itemParser,
                                      @NonNull String query)
    {
        // Only cacheDatabase goes up to ThreadedParser; every converter is kept here because both
        // parseResponse and buildResponse need them.
        super(cacheDatabase);
        this.queryParser = queryParser;
        this.artistParser = artistParser;
        this.albumParser = albumParser;
        this.playlistParser = playlistParser;
        this.trackParser = trackParser;
        this.showParser = showParser;
        this.radioParser = radioParser;
        this.userParser = userParser;
        this.channelParser = channelParser;
        this.itemParser = itemParser;
        this.query = query;
    }

    @Nullable
    @Override
    protected final Object parseBody(JsonParser parser, ParseContext context)
    {
        // Returns a MultiStoreHandle typed as Object, or throws a ParseException that wraps any
        // IOException raised while reading.
        return parseResponse(parser, context);
    }

    @Override
    public final String cacheKey(String input) {
        return null;
    }

    @Override
    protected final void finish(ParseContext context) {

    }



    /**
     * Reads one JSON object whose field names pick a section, and returns a handle with null for
     * any section that was absent. For example,
     * {"REVISED_QUERY":"abc","AUTOCORRECT":true,"TRACK":[...]} sets searchRevisedQuery and
     * autocorrect. It sends the array to trackParser under RestPath.trackPath(context.key) and
     * leaves the other nine section slots null.
     */
    @Nullable
    private MultiStoreHandle parseResponse(JsonParser parser, ParseContext context)
    {
        Outcome topResultsList = null;
        ArtistCursorWrapper artistSearchResultsList = null;
        TrackCursorWrapper trackSearchResultsList = null;
        ItemCursorWrapper albumSearchResultsList = null;
        PlaylistWrapper playlistSearchResultsList = null;
        PodcastWrapper showSearchResultsList = null;
        ThemeRadioCursorWrapper radioSearchResultsList = null;
        UserCursor userSearchResultsList = null;
        Outcome channelSearchResultsList = null;
        BaseItem.CursorItem liveStreamSearchResultsList = null;
        String searchRevisedQuery = null;
        // Boxed so that a missing AUTOCORRECT field stays null rather than becoming false.
        Boolean autocorrect = null;

        try
        {
            JsonToken nextToken;
            // The parser may arrive before the object, on its START_OBJECT, or already on a value
            // inside it; the branches below bring it onto the first field value in each of these
            // cases.
            JsonToken token = parser.getCurrentToken();
            // With no current token, one step reaches START_OBJECT; from a START_OBJECT, one step
            // reaches the first FIELD_NAME or END_OBJECT.
            if (token == null || token.isStructStart())
            {
                nextToken = parser.nextToken();
            }
            else
            {
                nextToken = token;
            }

            // A START_OBJECT or FIELD_NAME is stepped over with nextValue, so the loop starts on a
            // value token whose name getCurrentName can return; any other token is used as it is.
            if (nextToken != JsonToken.START_OBJECT)
            {
                if (nextToken == JsonToken.FIELD_NAME)
                {
                    nextToken = parser.nextValue();
                }
            }
            else
            {
                nextToken = parser.nextValue();
            }

            // Each pass handles one field, and nextValue moves to the next field's value. An empty
            // object yields END_OBJECT at once, and a record with every section null is still
            // saved and returned. The loop relies on each convertResponse call leaving the parser
            // on the last token of the value it read; otherwise nextValue would land inside that
            // value.
            for (; nextToken != JsonToken.END_OBJECT; nextToken = parser.nextValue())
            {
                // The empty string marks an unknown field; it falls to the default case of the
                // second switch, which skips the value.
                String autocorrectField = "";
                ArtistCursorWrapper topResultsListParse;

                String s = parser.getCurrentName();
                // Switching on String.hashCode and then confirming with equals keeps a different
                // name that shares a hash from being taken for a known section.
                switch (s.hashCode())
                {
                default:
                    break;

                case -2022929556:
                    if (s.equals("LIVESTREAM"))
                        autocorrectField = "LIVESTREAM";
                    break;
                case -1863967129:
                    if (s.equals("TOP_RESULT"))
                        autocorrectField = "TOP_RESULT";
                    break;
                case -1632865838:
                    if (s.equals("PLAYLIST"))
                        autocorrectField = "PLAYLIST";
                    break;
                case -329167627:
                    if (s.equals("REVISED_QUERY"))
                        autocorrectField = "REVISED_QUERY";
                    break;
                case 2544381:
                    if (s.equals("SHOW"))
                        autocorrectField = "SHOW";
                    break;
                case 2614219:
                    if (s.equals("USER"))
                        autocorrectField = "USER";
                    break;
                case 52390843:
                    if (s.equals("AUTOCORRECT"))
                        autocorrectField = "AUTOCORRECT";
                    break;
                case 62359119:
                    if (s.equals("ALBUM"))
                        autocorrectField = "ALBUM";
                    break;
                case 77732827:
                    if (s.equals("RADIO"))
                        autocorrectField = "RADIO";
                    break;
                case 80083243:
                    if (s.equals("TRACK"))
                        autocorrectField = "TRACK";
                    break;
                case 1456933091:
                    if (s.equals("CHANNEL"))
                        autocorrectField = "CHANNEL";
                    break;
                case 1939198791:
                    if (s.equals("ARTIST"))
                        autocorrectField = "ARTIST";
                    break;
                }
                switch (autocorrectField)
                {
                    case "REVISED_QUERY":
                    // Reads the scalar value as text; a scalar has no children, so nothing further
                    // has to be skipped.
                    searchRevisedQuery = parser.getValueAsString();
                    break;
                    case "AUTOCORRECT":
                    // Reads the JSON value into the boxed Boolean, so a present field sets it to
                    // true or false.
                    autocorrect = parser.readValueAs(Boolean.class);
                    break;
                    case "TOP_RESULT":
                    // Get the top results list
                    topResultsList = itemParser.convertResponse(parser, context.child(RestPath.topresultsPath(context.key)));
                    break;
                    case "LIVESTREAM":
                    // Get the livestream search results list
                    liveStreamSearchResultsList = (BaseItem.CursorItem)channelParser.convertResponse(parser, context.child(RestPath.livestreamPath(context.key)));
                    break;
                     case "CHANNEL":
                    // Get the channel search results list
                    channelSearchResultsList = itemParser.convertResponse(parser, context.child(RestPath.channelPath(context.key)));
                    break;

                    case "ARTIST":
                    // Get the artist search results list
                    topResultsListParse = (ArtistCursorWrapper)artistParser.convertResponse(parser, context.child(RestPath.artistPath(context.key)));
                    artistSearchResultsList = topResultsListParse;
                    break;

                    case "ALBUM":
                    // Get the album search results list
                    albumSearchResultsList = (ItemCursorWrapper)albumParser.convertResponse(parser, context.child(RestPath.albumPath(context.key)));
                    break;

                    case "PLAYLIST":
                    // Get the playlist search results list
                    playlistSearchResultsList = (PlaylistWrapper)playlistParser.convertResponse(parser, context.child(RestPath.playlistPath(context.key)));
                    break;

                    case "TRACK":
                    // Get the track search results list
                    trackSearchResultsList = (TrackCursorWrapper)trackParser.convertResponse(parser, context.child(RestPath.trackPath(context.key)));
                    break;

                    case "SHOW":
                    // Get the show search results list
                    showSearchResultsList = (PodcastWrapper)showParser.convertResponse(parser, context.child(RestPath.showPath(context.key)));
                    break;

                    case "RADIO":
                    // Get the radio search results list
                    radioSearchResultsList = (ThemeRadioCursorWrapper)radioParser.convertResponse(parser, context.child(RestPath.radioPath(context.key)));
                    break;

                    case "USER":
                    // Get the user search results list
                    userSearchResultsList = (UserCursor)userParser.convertResponse(parser, context.child(RestPath.userPath(context.key)));
                    break;

                    default:
                    // For an object or array, skipChildren moves to its matching end token; for a
                    // scalar it does nothing. Either way the loop stays on field boundaries.
                    parser.skipChildren();
                    break;
                }
            }
            // Build the query record.
            SearchExtras.Builder queryRecordBuilder = new SearchExtras.Builder();
            // Filled only after the whole object is read, because REVISED_QUERY and AUTOCORRECT
            // may come after the sections.
            queryRecordBuilder.originalQuery = query;
            queryRecordBuilder.autocorrect = autocorrect;
            queryRecordBuilder.revisedQuery = searchRevisedQuery;
            // Saving happens after every section has been parsed, so an exception raised earlier
            // stores no query record for this response.
            SearchExtras queryRecord = queryRecordBuilder.build();
            // Store the query record
            queryParser.saveEntity(queryRecord, context);
            // Build the response handle.
            return new MultiStoreHandle(
                    queryRecord,
                    topResultsList,
                    artistSearchResultsList,
                    albumSearchResultsList,
                    playlistSearchResultsList,
                    trackSearchResultsList,
                    showSearchResultsList,
                    radioSearchResultsList,
                    userSearchResultsList,
                    channelSearchResultsList,
                    liveStreamSearchResultsList);
        } catch (IOException e) {
            // Release the cursors opened so far
            IoUtils.closeQuietly(artistSearchResultsList, albumSearchResultsList, playlistSearchResultsList, trackSearchResultsList,
                    showSearchResultsList, radioSearchResultsList, userSearchResultsList, liveStreamSearchResultsList);
            // Read errors reach the caller as ParseException, with the IOException kept as its
            // cause.
            throw new ParseException(e);
        } catch (Exception e) {
            // Other exceptions, such as a failed cast of a converter's result, release the same
            // wrappers and are rethrown unchanged.
            IoUtils.closeQuietly(artistSearchResultsList, albumSearchResultsList, playlistSearchResultsList, trackSearchResultsList,
                    showSearchResultsList, radioSearchResultsList, userSearchResultsList, liveStreamSearchResultsList);
            throw e;
        }
    }

    @NonNull
    @Override
    public final Object loadFromCache(Object arg, long timeHint)
    {
        // Rebuilds the handle from cache; arg becomes the key through toString, so it must not be
        // null.
        return buildResponse(arg, timeHint);
    }

    @NonNull
    private MultiStoreHandle buildResponse(Object arg, long timeHint)
    {
        // This string plays the role of context.key in parseResponse. The RestPath helpers below
        // must give the same keys as when the response was parsed, or the cached sections will not
        // be found.
        String queryTemp = arg.toString();

        // Read outside the try block, so an exception here leaves before any cursor wrapper is
        // opened.
        SearchExtras query = (SearchExtras) queryParser.getCached(queryTemp, timeHint);
        // Get the top results list
        Outcome topResultsList;
        // Get the artist search results list
        ArtistCursorWrapper artistSearchResultsList = null;
        // Get the album search results list
        ItemCursorWrapper albumSearchResultsList = null;
        // Get the playlist search results list
        PlaylistWrapper playlistSearchResultsList = null;
        // Get the track search results list
        TrackCursorWrapper trackSearchResultsList = null;
        // Get the show search results list
        PodcastWrapper showSearchResultsList = null;
        // Get the radio search results list
        ThemeRadioCursorWrapper radioSearchResultsList = null;
        // Get the user search results list
        UserCursor userSearchResultsList = null;
        // Get the channel search results list
        Outcome channelSearchResultsList;
        // Get the livestream search results list
        BaseItem.CursorItem liveStreamSearchResultsList = null;
        // Sections load in a fixed order. If one throws, the wrappers loaded before it are closed
        // in the catch block, and those after it are still null.
        try {
            artistSearchResultsList = (ArtistCursorWrapper) SafeCacheLoader.loadOrNull(artistParser, RestPath.artistPath(queryTemp), timeHint);
            albumSearchResultsList = (ItemCursorWrapper) SafeCacheLoader.loadOrNull(albumParser, RestPath.albumPath(queryTemp), timeHint);
            playlistSearchResultsList = (PlaylistWrapper) SafeCacheLoader.loadOrNull(playlistParser, RestPath.playlistPath(queryTemp), timeHint);
            trackSearchResultsList = (TrackCursorWrapper) SafeCacheLoader.loadOrNull(trackParser, RestPath.trackPath(queryTemp), timeHint);
            showSearchResultsList = (PodcastWrapper) SafeCacheLoader.loadOrNull(showParser, RestPath.showPath(queryTemp), timeHint);
            radioSearchResultsList = (ThemeRadioCursorWrapper) SafeCacheLoader.loadOrNull(radioParser, RestPath.radioPath(queryTemp), timeHint);
            userSearchResultsList = (UserCursor) SafeCacheLoader.loadOrNull(userParser, RestPath.userPath(queryTemp), timeHint);
            // Top results and channels both come from itemParser, separated only by their RestPath
            // keys, as in parseResponse.
            topResultsList = SafeCacheLoader.loadOrNull(itemParser, RestPath.topresultsPath(queryTemp), timeHint);
            channelSearchResultsList = SafeCacheLoader.loadOrNull(itemParser,RestPath.channelPath(queryTemp),timeHint);
            liveStreamSearchResultsList = (BaseItem.CursorItem) SafeCacheLoader.loadOrNull(channelParser,RestPath.livestreamPath(queryTemp),timeHint);
            return new MultiStoreHandle(
                    query,
                    topResultsList,
                    artistSearchResultsList,
                    albumSearchResultsList,
                    playlistSearchResultsList,
                    trackSearchResultsList,
                    showSearchResultsList,
                    radioSearchResultsList,
                    userSearchResultsList,
                    channelSearchResultsList,
                    liveStreamSearchResultsList);
        } catch (Exception e) {
            // Closes the wrappers and rethrows the same exception unchanged; unlike parseResponse,
            // an IOException is not wrapped in ParseException here.
            IoUtils.closeQuietly(artistSearchResultsList, albumSearchResultsList,
                    playlistSearchResultsList, trackSearchResultsList, showSearchResultsList,
                    radioSearchResultsList, userSearchResultsList,liveStreamSearchResultsList);
            throw e;
        }
    }
}
