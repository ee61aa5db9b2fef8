/*
 * Parses a list of shows whose elements may embed their latest episode. Each embedded episode is
 * first stored through the episode cursor adapter under its own child context, then the whole
 * response is converted by the tagged-list factory into a show wrapper. The result pairs that
 * wrapper with the latest-episode lookup from showCache against episodeStore, and loadFromCache
 * builds the same pair from cached data. I/O errors become ParseException, and cacheKey yields
 * null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.Iterator;

/** Parses a list of shows and stores the latest episode of each show. */
public final class ShowsWithLatestEpisodeConverter
      extends ThreadedParser<PairedCacheHandle> {

  public EpisodeDao showCache;

  private PodcastTable episodeStore;

  private TaggedListConverter.TaggedListRecordFactory showParserFactory;

  private EpisodeDbConverter.CursorAdapter episodeParserFactory;

  public ShowsWithLatestEpisodeConverter(@NonNull final CacheDatabase cacheDatabase,
                                         @NonNull final EpisodeDao showCache,
                                         @NonNull final PodcastTable episodeStore,
                                         @NonNull final TaggedListConverter.TaggedListRecordFactory showParserFactory,
                                         @NonNull final EpisodeDbConverter.CursorAdapter episodeParserFactory) {
    super(cacheDatabase);

    this.showCache = showCache;
    this.episodeStore = episodeStore;
    this.showParserFactory = showParserFactory;
    this.episodeParserFactory = episodeParserFactory;
  }

  @Override
  protected final void finish(final ParseContext arg) {
    // do nothing
  }

  @Override
  @Nullable
  protected final PairedCacheHandle parseBody(final JsonParser p, final ParseContext context) {
    return parseShows(p, context);
  }

  @Nullable
  private PairedCacheHandle parseShows(
        final JsonParser p,
        final ParseContext context) {
    try {
      final JsonNode response = p.readValueAsTree();

      JsonNode dataNode = response.get("data");

      // We can have "DATA" or "data" namespaces.
      if (dataNode == null) {
        dataNode = response.get("DATA");
      }

      // When both keys exist, lowercase "data" wins; with neither, or with a non-array, parsing
      // stops with ParseException before anything is stored.
      if (dataNode == null) {
        throw new ParseException("Not 'data' node found, aborting");
      }
      if (!dataNode.isArray()) {
        throw new ParseException("'data' node found is not an array, aborting");
      }

      Iterator<JsonNode> elementsIterator = ((ArrayNode)dataNode).iterator();

      while (elementsIterator.hasNext()) {

        JsonNode dataElementNode = elementsIterator.next();

        final JsonNode episodeNode = dataElementNode.get("LATEST_EPISODE");

        // Elements without LATEST_EPISODE are skipped here but still take part in the show list
        // converted below.
        if(episodeNode != null) {
          final String showId = dataElementNode.get("SHOW_ID").asText();

          final ParseContext ctx = context.child(String.format(
                  RestPath.PODCAST_EPISODES.pattern, showId));
          // The child context restarts its index at zero, so the episode is parsed as the first
          // item of its own list.
          ctx.index = 0L;
          JsonParser episodeParser = null;
          try {
            episodeParser = episodeNode.traverse(p.getCodec());
            // Moves the new parser onto the episode object's first token before parsing.
            episodeParser.nextToken();
            episodeParserFactory.parseCursor(episodeParser, ctx);
          } finally {
            // Closed in finally so the per-episode parser is released even when parsing throws.
            IoUtils.closeQuietly(episodeParser);
          }
        }
      }

      // Parse the whole response as the list of shows.
      final JsonParser resultParser = response.traverse(p.getCodec());
      // The show list is converted, and the latest-episode lookup runs, only after every embedded
      // episode has been written.
      resultParser.nextToken();
      return new PairedCacheHandle(
              (PodcastForUserWrapper) showParserFactory.convertResponse(resultParser, context),
              this.showCache.findLatestByPodcastCache(this.episodeStore)
      );
    } catch (IOException e) {
      throw new ParseException(e);
    }
  }

  @NonNull
  @Override
  public final PairedCacheHandle loadFromCache(Object id, long maxDate) {
    // The id becomes a string key through toString, so a null id throws here.
    return new PairedCacheHandle(
            (PodcastForUserWrapper) this.showParserFactory.loadFromCache(id.toString(), maxDate),
            this.showCache.findLatestByPodcastCache(this.episodeStore)
    );
  }


  @Override
  public final String cacheKey(final String arg0) {
    return null;
  }
}
