/*
 * Loads offline entities in two steps. load asks the store's db for the ids matching a table name,
 * a mode and the type code from getType; build then turns those ids into a typed cursor wrapper
 * over a DAO query. The six final subclasses differ only in their DAO, the column they filter on,
 * the wrapper they return and their type code, 1 through 6. Direct conversion through convert is
 * rejected with UnsupportedOperationException, and cacheKey and isCacheable mark the results as
 * never cached.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;

/**
 * The general converter for fetching an offline entity.
 * Handles the search of the entity in the local database
 */
public abstract class QueryConverter<T>
		implements Converter<ListParams, T> {
	/**
	 * Passed unchanged to the id query on every load; OfflineSuggestConverter uses 5 for all of
	 * its subclasses.
	 */
	private final int mode;
	@NonNull
	private final OfflineStore database;
	@NonNull
	private final String tableName;

	public QueryConverter(@NonNull String tableName,
	                      @NonNull OfflineStore database,
	                      int mode) {
		this.tableName = tableName;
		this.database = database;
		this.mode = mode;
	}

	@NonNull
	@Override
	final public T load(ParseContext context, long offset) {
		return build(database.db.query(tableName, mode, getType()));
	}

	@Override
	@NonNull
	public T convert(Object defaultValue, ParseContext context) {
		// Routes to unsupported, which throws, so the declared return value is never produced.
		return unsupported();
	}

	@Override
	public final String cacheKey(String source) {
		return null;
	}

	@Override
	public final boolean isCacheable() {
		return false;
	}

	/**
	 * The definition method of the cursor for the entity to handle
	 *
	 * @return the cursor corresponding to the items found
	 */
	protected abstract T build(String[] ids);

	/**
	 * Type code passed to the id query alongside the table name and mode; each subclass returns a
	 * different constant.
	 */
	protected abstract int getType();

	@NonNull
	final public T unsupported() {
		// The message names the runtime subclass; for example, a call on a Type3Converter reports
		// that class's fully qualified name.
		throw new UnsupportedOperationException("Cannot convert in " + this.getClass().getName());
	}

	/**
	 * Builds an ItemCursorWrapper of Album rows from AlbumFormatter, filtered on its id column,
	 * with type code 4.
	 */
	public final static class Type4Converter extends QueryConverter<ItemCursorWrapper<Album, ItemCursor<Album>>> {
		@NonNull
		private final AlbumFormatter dao;

		public Type4Converter(@NonNull AlbumFormatter dao,
		                      @NonNull String localItemIds,
		                      @NonNull OfflineStore database,
		                      int mode) {
			// The localItemIds argument becomes the base class table name, which is the first
			// argument of the id query.
			super(localItemIds, database, mode);
			this.dao = dao;
		}

		@NonNull
		@Override
		public final ItemCursorWrapper<Album, ItemCursor<Album>> convert(Object defaultValue, ParseContext context) {
			return super.unsupported();
		}

		@Override
		protected final ItemCursorWrapper<Album, ItemCursor<Album>> build(String[] ids) {
			// The same ids feed both an IN filter that restricts rows to those ids and a CaseOrder
			// on the same column. The raw Cursor is passed to the wrapper along with the typed
			// cursor built on it.
			Cursor c = dao.queryWith(dao.queryFilter,
					new QueryModifier.InClauseFilter("T." + AlbumFormatter.Columns.id.name, ids),
					new QueryModifier.CaseOrder("T." + AlbumFormatter.Columns.id.name, ids));
			ItemCursor<Album> cursor = new ItemCursor<>(c);
			return new ItemCursorWrapper<>(c, cursor);
		}

		@Override
		protected final int getType() {
			return 4;
		}
	}

	/**
	 * Artist variant: ArtistDao rows filtered on its id column, wrapped as an ArtistCursorWrapper,
	 * with type code 3.
	 */
	public final static class Type3Converter extends QueryConverter<ArtistCursorWrapper<Artist, ArtistCursor<Artist>>> {

		@NonNull
		private final ArtistDao dao;

		public Type3Converter(@NonNull ArtistDao dao,
		                      @NonNull String localItemIds,
		                      @NonNull OfflineStore database,
		                      int mode) {
			super(localItemIds, database, mode);
			this.dao = dao;
		}

		@NonNull
		@Override
		public final ArtistCursorWrapper<Artist, ArtistCursor<Artist>> convert(Object defaultValue, ParseContext context) {
			return super.unsupported();
		}

		@Override
		protected final ArtistCursorWrapper<Artist, ArtistCursor<Artist>> build(String[] ids) {
			Cursor c = dao.queryWith(dao.queryFilter,
					new QueryModifier.InClauseFilter("T." + ArtistDao.ArtistColumns.id.name, ids),
					new QueryModifier.CaseOrder("T." + ArtistDao.ArtistColumns.id.name, ids));
			ArtistCursor<Artist> cursor = new ArtistCursor<>(c);
			return new ArtistCursorWrapper<>(c, cursor);
		}

		@Override
		protected final int getType() {
			return 3;
		}
	}

	/**
	 * Playlist variant: ItemDbStore rows filtered on its id column, wrapped as a PlaylistWrapper,
	 * with type code 2.
	 */
	public final static class Type2Converter extends QueryConverter<PlaylistWrapper<Playlist, PlaylistCursor<Playlist>>> {
		@NonNull
		private final ItemDbStore dao;

		public Type2Converter(@NonNull ItemDbStore dao,
		                      @NonNull String localItemIds,
		                      @NonNull OfflineStore database,
		                      int mode) {
			super(localItemIds, database, mode);
			this.dao = dao;
		}

		@NonNull
		@Override
		public final PlaylistWrapper<Playlist, PlaylistCursor<Playlist>> convert(Object defaultValue, ParseContext context) {
			return super.unsupported();
		}

		@Override
		protected final PlaylistWrapper<Playlist, PlaylistCursor<Playlist>> build(String[] ids) {
			Cursor c = dao.queryWith(dao.queryFilter,
					new QueryModifier.InClauseFilter("T." + ItemDbStore.Columns.id.name, ids),
					new QueryModifier.CaseOrder("T." + ItemDbStore.Columns.id.name, ids));
			PlaylistCursor<Playlist> cursor = new PlaylistCursor<>(c);
			return new PlaylistWrapper<>(c, cursor);
		}

		@Override
		protected final int getType() {
			return 2;
		}
	}

	/**
	 * Podcast variant: PodcastTable rows filtered on idColumn, wrapped as a PodcastWrapper, with
	 * type code 5.
	 */
	public final static class Type5Converter extends QueryConverter<PodcastWrapper<Podcast, PodcastCursor<Podcast>>> {
		@NonNull
		private final PodcastTable dao;

		public Type5Converter(@NonNull PodcastTable dao,
		                      @NonNull String localItemIds,
		                      @NonNull OfflineStore database,
		                      int mode) {
			super(localItemIds, database, mode);
			this.dao = dao;
		}

		@NonNull
		@Override
		public final PodcastWrapper<Podcast, PodcastCursor<Podcast>> convert(Object defaultValue, ParseContext context) {
			return super.unsupported();
		}

		@Override
		protected final PodcastWrapper<Podcast, PodcastCursor<Podcast>> build(String[] ids) {
			Cursor c = dao.queryWith(dao.queryFilter,
					new QueryModifier.InClauseFilter("T." + PodcastTable.PodcastColumns.idColumn.name, ids),
					new QueryModifier.CaseOrder("T." + PodcastTable.PodcastColumns.idColumn.name, ids));
			PodcastCursor<Podcast> cursor = new PodcastCursor<>(c);
			return new PodcastWrapper<>(c, cursor);
		}

		@Override
		protected final int getType() {
			return 5;
		}
	}

	/**
	 * Track variant: AlbumSource rows filtered on nameColumn rather than an id column, so the ids
	 * from the store are matched against that column; type code 1.
	 */
	public final static class Type1Converter extends QueryConverter<TrackCursorWrapper<Track, TrackCursor<Track>>> {
		@NonNull
		private final AlbumSource dao;

		public Type1Converter(@NonNull AlbumSource dao,
		                      @NonNull String localItemIds,
		                      @NonNull OfflineStore database,
		                      int mode) {
			super(localItemIds, database, mode);
			this.dao = dao;
		}

		@NonNull
		@Override
		public final TrackCursorWrapper<Track, TrackCursor<Track>> convert(Object defaultValue, ParseContext context) {
			return super.unsupported();
		}

		@Override
		protected final TrackCursorWrapper<Track, TrackCursor<Track>> build(String[] ids) {
			Cursor c = dao.queryWith(dao.queryFilter,
					new QueryModifier.InClauseFilter("T." + AlbumSource.Columns.nameColumn.name, ids),
					new QueryModifier.CaseOrder("T." + AlbumSource.Columns.nameColumn.name, ids));
			TrackCursor<Track> cursor = new TrackCursor<>(c);
			return new TrackCursorWrapper<>(c, cursor);
		}

		@Override
		protected final int getType() {
			return 1;
		}
	}

	/**
	 * User variant: DataStore rows filtered on its ID column. Unlike the others, the result is a
	 * UserCursor built from the raw Cursor and a UserCursorMapper; type code 6.
	 */
	public final static class Type6Converter extends QueryConverter<UserCursor> {
		@NonNull
		private final DataStore dao;

		public Type6Converter(@NonNull DataStore dao,
		                      @NonNull String localItemIds,
		                      @NonNull OfflineStore database,
		                      int mode) {
			super(localItemIds, database, mode);
			this.dao = dao;
		}

		@NonNull
		@Override
		public final UserCursor convert(Object defaultValue, ParseContext context) {
			return super.unsupported();
		}

		@Override
		protected final UserCursor build(String[] ids) {
			Cursor c = dao.queryWith(dao.queryFilter,
					new QueryModifier.InClauseFilter("T." + DataStore.Columns.ID.name, ids),
					new QueryModifier.CaseOrder("T." + DataStore.Columns.ID.name, ids));
			UserCursorMapper cursor = new UserCursorMapper(c);
			return new UserCursor(c, cursor);
		}

		@Override
		protected final int getType() {
			return 6;
		}
	}

}
