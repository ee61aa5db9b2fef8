/*
 * Gathers offline search results by running six QueryConverter subclasses against the local store
 * and bundling their cursors into one MultiStoreHandle, together with SearchExtras holding the
 * query key. The constructor builds every query converter with the same query key, store and mode
 * 5. load opens the cursors in a fixed order and closes the ones already opened if any query
 * throws. Direct conversion is rejected, and results are never cached.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Builds offline search suggestions from the local database.
 */
public final class OfflineSuggestConverter
		implements Converter<ListParams, MultiStoreHandle> {
	@NonNull
	private final QueryConverter.Type4Converter type4Converter;
	@NonNull
	private final QueryConverter.Type3Converter type3Converter;
	@NonNull
	private final QueryConverter.Type2Converter type2Converter;
	@NonNull
	private final QueryConverter.Type1Converter type1Converter;
	@NonNull
	private final QueryConverter.Type5Converter type5Converter;
	@NonNull
	private final QueryConverter.Type6Converter type6Converter;
	@NonNull
	private String queryKey;
	@NonNull
	private final OfflineStore database;

	public OfflineSuggestConverter(@NonNull ArtistDao artistDao, @NonNull AlbumFormatter albumFormatter,
			@NonNull ItemDbStore itemDbStore, @NonNull AlbumSource albumSource,
			@NonNull PodcastTable podcastTable, @NonNull DataStore dataStore,
			@NonNull String queryKey, @NonNull OfflineStore database) {

		// The query key is handed to each QueryConverter as its table name argument, so all six id
		// queries use the same name, differing only by type code.
		this.queryKey = queryKey;
		this.database = database;
		type4Converter = new QueryConverter.Type4Converter(albumFormatter, this.queryKey, this.database, 5);
		type3Converter = new QueryConverter.Type3Converter(artistDao, this.queryKey, this.database, 5);
		type2Converter = new QueryConverter.Type2Converter(itemDbStore, this.queryKey, this.database, 5);
		type1Converter = new QueryConverter.Type1Converter(albumSource, this.queryKey, this.database, 5);
		type5Converter = new QueryConverter.Type5Converter(podcastTable, this.queryKey, this.database, 5);
		type6Converter = new QueryConverter.Type6Converter(dataStore, this.queryKey, this.database, 5);
	}

	@NonNull
	private MultiStoreHandle fetchOffline(ParseContext context, long readPosition) {
		ArtistCursorWrapper<Artist, ArtistCursor<Artist>> artists = null;
		ItemCursorWrapper<Album, ItemCursor<Album>> albums = null;
		PlaylistWrapper<Playlist, PlaylistCursor<Playlist>> playlists = null;
		TrackCursorWrapper<Track, TrackCursor<Track>> tracks = null;
		PodcastWrapper<Podcast, PodcastCursor<Podcast>> podcasts = null;
		UserCursor users = null;
		// Each cursor is assigned as soon as it opens. When a later query throws, the catch
		// therefore sees the earlier cursors as non-null and the rest still null.
		try {
			artists = type3Converter.load(context, readPosition);
			albums = type4Converter.load(context, readPosition);
			playlists = type2Converter.load(context, readPosition);
			tracks = type1Converter.load(context, readPosition);
			podcasts = type5Converter.load(context, readPosition);
			users = type6Converter.load(context, readPosition);

			SearchExtras.Builder builder = new SearchExtras.Builder();
			builder.originalQuery = queryKey;
			SearchExtras searchExtras = builder.build();
			return new MultiStoreHandle(searchExtras, null, artists, albums, playlists, tracks, podcasts, null, users, null, null);
		} catch (Exception e) {
			// close the cursors opened before the failure
			IoUtils.closeQuietly(artists, albums, playlists, tracks, podcasts, users);
			// The original exception is rethrown after cleanup, so callers see the query failure
			// rather than a partly filled handle.
			throw e;
		}
	}

	@NonNull
	@Override
	final public MultiStoreHandle load(ParseContext context, long readPosition) {
		return fetchOffline(context, readPosition);
	}

	@Override
	@NonNull
	public final MultiStoreHandle convert(Object defaultValue, ParseContext context) {
		// Only load produces results; this entry point always throws.
		throw new UnsupportedOperationException("Cannot convert in OfflineSuggestConverter");
	}

	@Override
	public final String cacheKey(String payload) {
		// A null key, together with isCacheable returning false, keeps these results out of any
		// cache.
		return null;
	}

	@Override
	public final boolean isCacheable() {
		return false;
	}
}
