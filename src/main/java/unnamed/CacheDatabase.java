/*
 * Owns the SQLite cache database: it builds one dao per table, keeps them in a fixed array and
 * drives their creation, dropping, migration and expired-entry cleanup from the SQLiteOpenHelper
 * callbacks. Changes made inside runInTransaction are recorded by the transaction tracker and held
 * back while the transaction is open, while notifyTableChanged outside a transaction publishes at
 * once. Subscribers from observeTablesChanged receive sets of changed table names and keep only
 * sets naming a table they asked for. Expired entries are removed through ClearExpiredCacheHelper,
 * and only when something was deleted does each cache dao's clearUnused run.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.functions.Predicate;

import io.reactivex.Scheduler;

import io.reactivex.Observable;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.Set;

public class CacheDatabase extends SQLiteOpenHelper
{
	public final static String TAG = CacheDatabase.class.getName();
	static final String DATABASE_NAME = "cache.db";
	/**
	 * Passed to SQLiteOpenHelper: a stored version below it triggers onUpgrade, a stored version
	 * above it triggers onDowngrade, which wipes every table.
	 */
	private static final int DATABASE_VERSION = 33;

	/**
	 * Dropped with IF EXISTS on every upgrade, so a database that never had these tables is
	 * unaffected.
	 */
	private static final String[] legacyTables = new String[] { "discover_weekly", "discover_weeklyCache" };
	private static final String[] noTables = new String[] {};

	@VisibleForTesting
	public static Scheduler testScheduler() {
		return Schedulers.io();
	}

	/**
	 * Construction order matters: a dao that links to another receives the already-built instance,
	 * such as ArtistsForAlbumDao getting artistDao, so each dao must be created after the daos
	 * passed to it.
	 */
	public CacheDatabase( @NonNull Context context, @NonNull KeyProvider userProvider, @NonNull PositionHolder clock, @NonNull Logger logger, @NonNull final CursorCleaner executor )
	{
		super( context, DATABASE_NAME, null, DATABASE_VERSION );
		this.executor = executor;
		this.userProvider = userProvider;
		this.clock = clock;
		this.logger = logger;

		queryRunner = new DatabaseReader( this );
		// Create tables
		cacheEntriesTable = new CacheEntryDao( this );
		itemStore = new ItemDbStore( this, cacheEntriesTable );
		albumSource = new AlbumSource( this , cacheEntriesTable );
		podcastTable = new PodcastTable( this, cacheEntriesTable );
		episodeDao = new EpisodeDao( this,cacheEntriesTable );
		albumFormatter = new AlbumFormatter( this , cacheEntriesTable );
		artistDao = new ArtistDao( this, cacheEntriesTable );
		dataStore = new DataStore( this, cacheEntriesTable );
		genreDao = new GenreDao( this, cacheEntriesTable );
		lyricsDao = new LyricsDao( this, cacheEntriesTable );
		fallbackTable = new ArtistsForAlbumDao( this, artistDao, cacheEntriesTable );
		tracksForPlaylistTable = new TracksForPlaylistTable( this, albumSource, cacheEntriesTable );
		albumsForUserDao = new AlbumsForUserDao( this, albumFormatter, cacheEntriesTable );
		userTracksTable = new UserTracksTable( this, albumSource, cacheEntriesTable );
		artistsForUserDao = new ArtistsForUserDao( this, artistDao, cacheEntriesTable );
		podcastsForUserTable = new PodcastsForUserTable( this, podcastTable, cacheEntriesTable );
		playlistsForUserTable = new PlaylistsForUserTable( this, itemStore, cacheEntriesTable );
		themeRadiosTable = new ThemeRadiosTable( this, cacheEntriesTable );
		themeRadiosQueryTable = new ThemeRadiosQueryTable( this, themeRadiosTable, cacheEntriesTable );
		jsonEntityDao = new JsonEntityDao( this, cacheEntriesTable );
		flagUpdateTable = new FlagUpdateTable( this, cacheEntriesTable );
		appNotificationDao = new AppNotificationDao( this, cacheEntriesTable );
		liveStreamDao = new LiveStreamDao( this, cacheEntriesTable );

		// tableChangeSubject is a field initializer, so it already exists here even though it is
		// declared further down.
		transactionTracker = new TransactionTracker( logger, tableChangeSubject );

		// This order is the order used for initialize, onCreate, onDrop, migrate and clearUnused;
		// a dao left out of the array is never created, dropped or migrated by this class.
		tables = new AbstractEntityDao[] {
				cacheEntriesTable, itemStore, albumSource, podcastTable, episodeDao, albumFormatter, artistDao, dataStore, genreDao, lyricsDao, fallbackTable, tracksForPlaylistTable,
				albumsForUserDao, userTracksTable, artistsForUserDao, podcastsForUserTable, playlistsForUserTable, themeRadiosTable, themeRadiosQueryTable,
				jsonEntityDao, flagUpdateTable,
				appNotificationDao,
				liveStreamDao

		};

		for( final AbstractEntityDao abstractEntityDao : tables )
		{
			// Runs only once every dao has been constructed and placed in the array.
			abstractEntityDao.initialize();
		}
	}

	private void createAllTables( @NonNull final SQLiteDatabase db )
	{
		logger.logDebug( "createAllTables" );
		// One transaction covers all tables: if any onCreate throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back every table created so far.
		db.beginTransaction();

		try
		{
			for( AbstractEntityDao table : tables )
			{
				table.onCreate( db );
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	private void resetDatabase( final SQLiteDatabase db )
	{
		logger.logDebug( "resetDatabase" );
		logger.logDebug( "dropAllTables" );
		// on drop !
		for( final AbstractEntityDao table : tables )
		{
			// No transaction is opened here, so when called from onUpgrade's catch the drops and
			// the recreation run inside the transaction opened there.
			table.onDrop( db );
		}

		createAllTables( db );
	}


	@Deprecated
	@Override
	public SQLiteDatabase getReadableDatabase()
	{
		return super.getReadableDatabase();
	}

	//-------------------------------------------------------------------------
	//-------------------------------------------------------------------------


	/**
	 * Tracks the tables changed inside the current transaction.
	 */
	final TransactionTracker transactionTracker;
	final CursorCleaner executor;

	//-------------------------------------------------------------------------

	/**
	 * All the daos for the tables of this database.
	 */
	public final AbstractEntityDao[] tables;

	/**
	 * The helper class for all the queries to the database.
	 */
	public final DatabaseReader queryRunner;

	//-------------------------------------------------------------------------

	private final @NonNull CacheEntryDao cacheEntriesTable;
	public final @NonNull ItemDbStore itemStore;
	public final @NonNull AlbumSource albumSource;
	public final @NonNull PodcastTable podcastTable;
	public final @NonNull EpisodeDao episodeDao;
	public final @NonNull AlbumFormatter albumFormatter;
	public final @NonNull ArtistDao artistDao;
	public final @NonNull DataStore dataStore;
	public final @NonNull GenreDao genreDao;
	private final @NonNull ArtistsForAlbumDao fallbackTable;
	public final @NonNull LyricsDao lyricsDao;

	public final @NonNull TracksForPlaylistTable tracksForPlaylistTable;
	public final @NonNull AlbumsForUserDao albumsForUserDao;
	public final @NonNull UserTracksTable userTracksTable;
	public final @NonNull ArtistsForUserDao artistsForUserDao;
	public final @NonNull PodcastsForUserTable podcastsForUserTable;
	public final @NonNull PlaylistsForUserTable playlistsForUserTable;

	public final @NonNull ThemeRadiosTable themeRadiosTable;
	public final @NonNull ThemeRadiosQueryTable themeRadiosQueryTable;

	@NonNull
	public final JsonEntityDao jsonEntityDao;

	@NonNull
	public final FlagUpdateTable flagUpdateTable;

	@NonNull
	public final AppNotificationDao appNotificationDao;
	@NonNull
	public final LiveStreamDao liveStreamDao;

	//-------------------------------------------------------------------------

	/**
	 * Responsable de l'observation
	 */
	private PublishSubject<Set<String>> tableChangeSubject = PublishSubject.create();
	/**
	 * Subscription and delivery both move to the io scheduler, so observers never run on the
	 * thread that emitted; as a PublishSubject it only delivers changes emitted after a subscriber
	 * joins.
	 */
	private Observable<Set<String>> observerTableChange = tableChangeSubject.subscribeOn( Schedulers.io() ).observeOn( Schedulers.io() );
	public final Logger logger;
	private final PositionHolder clock;

	private final KeyProvider userProvider;

	public final Observable<Set<String>> observeTablesChanged( @NonNull final String[] tableNames )
	{
		// Example: asking for {"a","b"} passes an emitted {"b","c"} but drops {"c"}; an empty
		// tableNames array passes nothing.
		return observerTableChange.filter( new Predicate<Set<String>>()
		{
			@Override
			public final boolean test( final Set<String> updated )
			{
				for( String table : tableNames )
				{
					if( updated.contains( table ) )
					{
						return true;
					}
				}
				return false;
			}
		} );
	}

	public final <T> T runInTransaction( @NonNull final QueryCallable<T> oper )
	{
		// oper runs on the caller's thread and its return value is passed straight back.
		final SQLiteDatabase db = getWritableDatabase();

		final TransactionTracker tableChangeTracker = transactionTracker;
		// Built from the value the tracker already holds, so a call nested inside another
		// runInTransaction keeps a reference to the outer transaction's tables.
		TransactionTracker.TransactionTables tables = new TransactionTracker.TransactionTables( tableChangeTracker.transactionTables.get() );
		// Installed before the transaction begins, so notifyTableChanged records table names
		// instead of emitting them while oper runs.
		tableChangeTracker.transactionTables.set( tables );
		db.beginTransactionWithListener( tables );
		try
		{
			T result = oper.call();
			// Reached only when oper returns normally; if it throws, this is skipped,
			// onTransactionEnd still runs and the exception reaches the caller.
			tableChangeTracker.onTransactionSuccess( db );
			return result;
		}
		finally
		{
			tableChangeTracker.onTransactionEnd( db );
		}
	}

	public final String getUserId()
	{
		return userProvider.getKey();
	}

	public final void invalidateByCacheKey( final @NonNull String cacheKey )
	{
		final AbstractEntityDao cacheEntryTable = this.cacheEntriesTable;
		// The key is used as a LIKE pattern, so % and _ act as wildcards: "/album/12%" invalidates
		// every key starting with "/album/12".
		final String whereClause = CacheEntryDao.CacheEntryColumns.cacheKey.name + " LIKE ? ";

		final ContentValues values = new ContentValues();
		// Only softTtl is zeroed; rows stay and hardTtl is untouched, so removal is still left to
		// deleteExpiredEntries, and no table change is announced.
		values.put( CacheEntryDao.CacheEntryColumns.softTtl.name, 0 );
		int rowsAffected = cacheEntryTable.databaseHelper.getWritableDatabase().update( "cacheEntries", values, whereClause, new String[] { cacheKey } );
		logger.logDebug( "invalidated %d entries with cacheKey %s", rowsAffected, cacheKey );
	}

	public final int deleteExpiredEntries()
	{
		final ClearExpiredCacheHelper expiredHelper = new ClearExpiredCacheHelper( userProvider, logger, this, cacheEntriesTable );

		// clearExpired deletes rows where serverTimestamp plus hardTtl is at most now, for example
		// 1000 + 500 against a position of 1500, skipping the current user's keys.
		int deleted = expiredHelper.clearExpired( getWritableDatabase(), clock.getPosition() );
		// Zero means nothing expired or both clearing attempts failed, since clearExpired returns
		// 0 in either case; clearUnused is skipped then.
		if( deleted == 0 )
		{
			return 0;
		}

		for( AbstractEntityDao table : tables )
		{
			if( table instanceof AbstractCacheDao )
			{
				( (AbstractCacheDao)table ).clearUnused();
			}
		}

		return deleted;
	}

	/**
	 * Inside a transaction, the table is recorded and notified when the transaction ends; otherwise the change is
	 * sent right away.
	 */
	public final void notifyTableChanged( @NonNull final String tableName )
	{
		TransactionTracker.TransactionTables openedTransactionTables = transactionTracker.transactionTables.get();
		if( openedTransactionTables != null )
		{
			openedTransactionTables.add( tableName );
		}
		else
		{
			logger.logDebug( "Sending table changed event by calling notifyTableChange for " + tableName );
			tableChangeSubject.onNext( Collections.singleton( tableName ) );
		}
	}

	@Override
	public void onConfigure( final SQLiteDatabase db )
	{
		super.onConfigure( db );
		// onConfigure runs before onCreate and onUpgrade, so foreign-key checks also apply during
		// schema creation and migration.
		db.setForeignKeyConstraintsEnabled( true );
	}

	@Override
	public void onCreate( final SQLiteDatabase db )
	{
		logger.logDebug( "onCreate..." );
		createAllTables( db );
		logger.logDebug( "onCreate ended" );
	}

	@Override
	public void onDowngrade( final SQLiteDatabase db, final int oldVersion, final int newVersion )
	{
		logger.logDebug( "onDowngrade from %d to %d", oldVersion, newVersion );
		// Any downgrade discards all cached data instead of migrating backwards.
		resetDatabase( db );
		logger.logDebug( "onDowngrade ended, database reset" );
	}

	@Override
	public void onUpgrade( final SQLiteDatabase db, final int oldVersion, final int newVersion )
	{
		logger.logDebug( "onUpgrade from %d to %d", oldVersion, newVersion );
		db.beginTransaction();
		try
		{
			for( final AbstractEntityDao table : tables )
			{
				// Each dao receives only oldVersion and picks which of its steps apply; newVersion
				// is just logged.
				table.migrate( db, oldVersion );
			}
			// On supprime les tables obsolètes.
			for( String legacyTable : legacyTables )
			{
				db.execSQL( "DROP TABLE IF EXISTS " + legacyTable );
			}
			db.setTransactionSuccessful();
		}
		catch( final Exception e )
		{
			logger.logWarningWithCause( TAG, e, "Exception occured during onUpgrade from %d to %d... clearing database ...", oldVersion, newVersion );
			// The failed migration is not rolled back: every table is dropped and recreated in the
			// same transaction and marked successful, so the new version is stored over an empty
			// schema. If resetDatabase itself throws, success is never set and endTransaction
			// rolls everything back.
			resetDatabase( db );
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		logger.logDebug( "onUpgrade ended" );
	}
}
