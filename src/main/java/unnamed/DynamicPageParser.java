/*
 * Converts a page response into a TimedEntry while caching the items the page contains. Inside one
 * database transaction, convert first lets the wrapped converter read the response, then re-reads
 * the outcome's label as a JsonRpcRequest. It hands each section item to a store chosen by the
 * item's data class, and may replace the context's cache timeout from the page before wrapping the
 * outcome. load and cacheKey go straight to the wrapped converter.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.core.sponge.exceptions.CacheSavingException;
import com.garlemex.core.sponge.exceptions.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DynamicPageParser implements Converter<JsonParser, TimedEntry> {

	private static final String tag = DynamicPageParser.class.getSimpleName();
	final ItemListDbConverter entitySource;
	final AlbumFormatter albumSaver;
	final ItemDbStore playlistSaver;
	final ArtistDao artistSaver;
	final AlbumSource showSaver;
	final DataStore episodeSaver;
	final ThemeRadiosTable chapterSaver;
    final PodcastTable podcastSaver;
	final LiveStreamDao userSaver;
	@NonNull
	private final CacheDatabase executor;

	public DynamicPageParser(@NonNull CacheDatabase executor,
		@NonNull ItemListDbConverter entitySource, @NonNull AlbumFormatter albumSaver,
		@NonNull ItemDbStore playlistSaver, @NonNull ArtistDao artistSaver,
		@NonNull AlbumSource showSaver, @NonNull DataStore episodeSaver,
		@NonNull ThemeRadiosTable chapterSaver, @NonNull PodcastTable podcastSaver,
		@NonNull LiveStreamDao userSaver) {
		this.executor = executor;
		this.entitySource = entitySource;
		this.albumSaver = albumSaver;
		this.playlistSaver = playlistSaver;
		this.artistSaver = artistSaver;
		this.showSaver = showSaver;
		this.episodeSaver = episodeSaver;
		this.chapterSaver = chapterSaver;
		this.podcastSaver = podcastSaver;
		this.userSaver = userSaver;
	}

	@Override
	@NonNull
	public final TimedEntry load(ParseContext context, long defaultTtl) {
		// Wraps the wrapped converter's result with the context's current cache timeout;
		// defaultTtl is only passed on.
		return new TimedEntry(entitySource.load(context, defaultTtl), context.cacheTimeout);
	}

	@NonNull
	@Override
	public final TimedEntry convert(final Object json, final ParseContext context) {
		final JsonParser parser = (JsonParser) json;
		return executor.runInTransaction(new QueryCallable<TimedEntry>() {
			@Override public final TimedEntry call() {
				final Outcome outcome = entitySource.convertResponse(parser, context);
				final JsonRpcRequest page;
				// The label is parsed with the parser's own codec, which must be an ObjectMapper
				// for this cast to succeed.
				final ObjectMapper objectMapper = (ObjectMapper) parser.getCodec();
				try {
					page =
						objectMapper.readValue(outcome.getLabel(), JsonRpcRequest.class);
				} catch (IOException e) {
					// A label that cannot be read fails the whole conversion, and the label text
					// is included in the message.
					throw new ParseException(
						"Couldn't parse JsonEntity to DynamicPage. Json -> "
							+ outcome.getLabel());
				}
				if (page == null) {
					throw new ParseException("The parsed DynamicPage is null.");
				}
				// Cache every item of the page with the store matching its type.
				for (final HomeSection section : page.params) {
					final List<DynamicPageItem> item = section.items;
					if (!CollectionUtils.isEmpty(item)) {
						for (final DynamicPageItem dynamicPageItem : item) {

							try {
								Object data = dynamicPageItem.data;
								// The first matching check wins, so the BaseItem store only gets
								// data that matches none of the types above, and data matching no
								// type is not stored.
								if (data instanceof Album) {
									albumSaver.insertEntity((Album) data, true);
								} else if (data instanceof Playlist) {
									playlistSaver.insertEntity((Playlist) data, true);
								} else if (data instanceof Artist) {
									artistSaver.insertEntity((Artist) data, true);
								} else if (data instanceof Track) {
									showSaver.insertEntity((Track) data, true);
								} else if (data instanceof User) {
									episodeSaver.insertEntity((User) data, true);
								} else if (data instanceof ThemeRadio) {
									chapterSaver.insertEntity((ThemeRadio) data, true);
								} else if (data instanceof Podcast){
                                    podcastSaver.insertEntity((Podcast)data, true);
                                } else if (data instanceof BaseItem) {
									userSaver.insertEntity((BaseItem) data, true);
								}
							} catch (CacheSavingException e) {
								// A failed insert is reported and the loop moves on, so one bad
								// item does not stop the rest of the page.
								ErrorReporter.report(e);
							}
						}
					}
				}
				// The page's id field is read as the timeout: 300 becomes 300000 ms on the
				// context, while 0 leaves the context's value unchanged.
				int duration = page.id;
				// Use the page's cache timeout, given in seconds, when it is positive.
				if (duration > 0) {
					context.cacheTimeout = TimeUnit.SECONDS.toMillis(duration);
				}

				// The returned entry carries the updated timeout, and the context keeps it for any
				// later use of that same context.
				return new TimedEntry(outcome, context.cacheTimeout);
			}
		});
	}

	@Override
	public final String cacheKey(final String data) {
		return entitySource.cacheKey(data);
	}

	@Override
	public final boolean isCacheable() {
		return true;
	}
}
