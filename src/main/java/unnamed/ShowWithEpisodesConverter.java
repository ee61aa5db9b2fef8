/*
 * Parses a reply whose DATA node holds a show and whose optional EPISODES node holds its episodes,
 * inside the ThreadedParser transaction, and returns both as a KeyedCacheHandle. The show goes
 * through the show converter, and the episodes go through the episode converter under a key made
 * from the show id. loadFromCache rebuilds the same pair by loading the show, then querying that
 * episode key.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * Parses a Show, and its episodes, caching the episodes under a key built from the show id.
 */
public final class ShowWithEpisodesConverter extends ThreadedParser {

    private ShowListDbConverter showParser;
    private EpisodeDbConverter.CursorAdapter episodeConverter;

    public ShowWithEpisodesConverter(@NonNull final CacheDatabase taskRunner,
                                     @NonNull final ShowListDbConverter showParser,
                                     @NonNull final EpisodeDbConverter.CursorAdapter episodeConverter) {
        super(taskRunner);
        this.showParser = showParser;
        this.episodeConverter = episodeConverter;
    }

    /**
     * Both the parsing and the cache-load paths build the episode key here from a show id, so both
     * paths use the same key.
     */
    private static String formatUrl(final String podcastId) {
        return String.format(RestPath.PODCAST_EPISODES.pattern, podcastId);
    }

    /**
     * Parses a podcast, then its episodes.
     */
    @Nullable
    private KeyedCacheHandle parseShowWithEpisodes(final JsonParser parser, final ParseContext context) {
        try {
            final JsonNode tree = parser.readValueAsTree();
            final JsonNode data = tree.get("DATA");
            EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>> episodes = null;
            // A missing DATA node fails the whole reply with ParseException; EPISODES, by
            // contrast, may be absent.
            if (data == null) {
                throw new ParseException("DATA node not found");
            } else {
                final JsonParser show = data.traverse(parser.getCodec());
                // Advances the traversing parser onto the DATA value before the show converter
                // reads it.
                show.nextToken();
                final Podcast parsedShow = this.showParser.convertResponse(show, context);

                // The key comes from the parsed show's id, not from the request.
                final String key = formatUrl(parsedShow.id);
                // The episode converter works under a child context keyed by the episode key
                // rather than the request key.
                final ParseContext episodeContext = context.child(key);
                final JsonNode episodeChildren = tree.get("EPISODES");
                if (episodeChildren != null) {
                    final JsonParser episodeParser = episodeChildren.traverse(parser.getCodec());
                    episodeParser.nextToken();
                    episodes = (EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>>) this.episodeConverter.convertResponse(episodeParser, episodeContext);
                }

                // With no EPISODES node, the handle carries a null episode cursor.
                return new KeyedCacheHandle(parsedShow, episodes);
            }
        } catch (final IOException e) {
            throw new ParseException(e);
        }
    }

    /** Queries a show, then its episodes */
    @NonNull
    @Override
    public final Object loadFromCache(final Object key, final long threshold) {
        final String showId = key.toString();
        final Podcast show = this.showParser.loadFromCache(showId, threshold);
        // The episode key is built from the loaded show's id rather than from the key argument.
        final String episodeKey = formatUrl(show.id);
        final EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>> episodes = (EpisodeCursorWrapper<Episode, EpisodeCursorReader<Episode>>) this.episodeConverter.queryCursor(episodeKey, threshold);
        return new KeyedCacheHandle(show, episodes);
    }

    @Override
    public final String cacheKey(final String key) {
        return null;
    }

    @Override
    protected final void finish(final ParseContext dstname) {

    }

    @Override
    @Nullable
    protected final Object parseBody(final JsonParser parser, final ParseContext context) {
        return parseShowWithEpisodes(parser, context);
    }

}
