package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Classe utilitaire pour effacer les entrées trop anciennes du cache
 */
final class ClearExpiredCacheHelper
{
	//-------------------------------------------------------------------------
	//-------------------------------------------------------------------------
	// Procédure de fallback
	//-------------------------------------------------------------------------
	//-------------------------------------------------------------------------

	public static final String FALLBACK_WHERE_CLAUSE = CacheEntryDao.CacheEntryColumns.cacheKey.name + " IN (SELECT CACHE_KEY FROM CLEAR_FALLBACK)";
	/**
	 * Used as a prefix match: callers append '%' to the cache key bound to the parameter.
	 */
	public static final String CACHE_KEY_LIKE_CLAUSE = CacheEntryDao.CacheEntryColumns.cacheKey.name + " LIKE ?";

	/**
	 * Performs the same purge in separate steps through a temp table, all in one transaction.
	 * Returns the number of cacheEntries rows deleted.
	 */
	private int clearViaFallback( @NonNull final SQLiteDatabase db, final long now )
	{
		int result = 0;
		Cursor c = null;
		db.beginTransaction();
		try
		{
			// 1 - Create table "CLEAR_FALLBACK"
			db.execSQL( "CREATE TEMP TABLE IF NOT EXISTS CLEAR_FALLBACK ( CACHE_KEY TEXT PRIMARY KEY )" );
			// IF NOT EXISTS can reuse a table left on this connection, so it is emptied before
			// use.
			db.delete( "CLEAR_FALLBACK", null, null );

			// 2 - Collect the expired cache keys which don't belong to the current user.
			final String pattern = "/user/" + userStore.getKey() + "%";
			// An entry is collected when serverTimestamp + hardTtl < now. For example, timestamp
			// 1000 and ttl 500 at now 1600 is collected. Keys starting with "/user/" plus the
			// current key are left out.
			db.execSQL( new StringBuilder( 70 ).append( "INSERT INTO CLEAR_FALLBACK SELECT " )
					.append( CacheEntryDao.CacheEntryColumns.cacheKey ).append( " FROM cacheEntries" )
					.append( " WHERE " ).append( CacheEntryDao.CacheEntryColumns.serverTimestamp.name ).append( "+" )
					.append( CacheEntryDao.CacheEntryColumns.hardTtl.name ).append( " < " ).append( now )
					.append( " AND " ).append( CacheEntryDao.CacheEntryColumns.cacheKey ).append( " NOT LIKE ?" )
					.toString(), new Object[] { pattern } );

			// 3 - Find all the AbstractCacheDao, remove from the temp table all the values which are relative to an
			// item we have in our cache.
			for( final AbstractEntityDao table : database.tables )
			{
				if( !( table instanceof AbstractCacheDao ) )
				{
					continue;
				}
				final AbstractCacheDao cacheDao = (AbstractCacheDao)table;
				final String query = cacheDao.buildSelectQuery( false );
				// An empty query means this DAO has no cache keys to protect.
				if( TextUtils.isEmpty( query ) )
				{
					continue;
				}
				try
				{
					c = db.rawQuery( query, null );
					if( c.moveToFirst() )
					{
						do
						{
							final String itemCacheKey = cacheDao.getCacheKey( c.getString( 0 ) );
							// Any collected key that starts with the item's cache key is kept. Its
							// row leaves the temp table, so it is not deleted.
							db.delete( "CLEAR_FALLBACK", CACHE_KEY_LIKE_CLAUSE, new String[] { itemCacheKey + "%" } );
						}
						while( c.moveToNext() );
					}
				}
				finally
				{
					// The cursor is closed after each DAO, so no more than one is open at a time.
					IoUtils.closeQuietly( c );
				}
			}

			// 4 - For all the entries in the temp table, delete the entries in
			// the live table
			result = db.delete( "cacheEntries", FALLBACK_WHERE_CLAUSE, null );

			db.delete( "CLEAR_FALLBACK", null, null );

			// If any step throws, the transaction rolls back and nothing is deleted. The exception
			// then reaches clearExpired.
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return result;
	}

	//-------------------------------------------------------------------------
	//-------------------------------------------------------------------------

	private final @NonNull KeyProvider userStore;
	private final @NonNull Logger logger;
	private final @NonNull CacheDatabase database;
	private final @NonNull CacheEntryDao cacheEntriesTable;

	public ClearExpiredCacheHelper( @NonNull final KeyProvider userStore, @NonNull final Logger logger, @NonNull final CacheDatabase db,
			@NonNull final CacheEntryDao cacheEntriesTable )
	{
		this.userStore = userStore;
		this.logger = logger;
		this.database = db;
		this.cacheEntriesTable = cacheEntriesTable;
	}

	/**
	 * Supprime les entrées expirées du cache, hors celles de l'utilisateur courant et celles liées à une entité
	 * encore en cache. En cas d'échec, une procédure de fallback est utilisée.
	 */
	public int clearExpired( @NonNull final SQLiteDatabase db, final long now )
	{
		// 1° tentative de clear
		try
		{
			// construction de la chaîne de suppression
			final String user = "/user/" + database.getUserId() + "%";
			// This fast path is a single DELETE. An entry expires when serverTimestamp + hardTtl
			// <= now.
			final StringBuilder whereClause = new StringBuilder( CacheEntryDao.CacheEntryColumns.serverTimestamp.name + "+" + CacheEntryDao.CacheEntryColumns.hardTtl.name + " <= " + now )
					.append( " AND " ).append( CacheEntryDao.CacheEntryColumns.cacheKey ).append( " NOT LIKE ?" );

			// on garde les entrées dont la clef correspond à une entité en cache
			for( final AbstractEntityDao table : database.tables )
			{
				if( table instanceof AbstractCacheDao )
				{
					String subQuery = ( (AbstractCacheDao)table ).buildSelectQuery( true );
					if( !TextUtils.isEmpty( subQuery ) )
					{
						// SQLite only accepts REGEXP when a regexp() function is registered. If
						// this statement fails, the catch below falls back to clearViaFallback.
						whereClause.append( " AND " ).append( CacheEntryDao.CacheEntryColumns.cacheKey ).append( " NOT REGEXP (" ).append( subQuery ).append( ')' );
					}
				}
			}

			// The only bound argument is the current user's prefix for the NOT LIKE test.
			return db.delete( "cacheEntries", whereClause.toString(), new String[] { user } );
		}
		catch( final Exception e )
		{
			// The error is logged, not thrown, and the fallback is tried next.
			logger.logError( "ClearExpiredCacheHelper", e, "Error while fast cleaning fast, trying fallback...", new Object[] {} );
		}

		// 2° tentative de clear
		try
		{
			return clearViaFallback( db, now );
		}
		catch( final Exception e )
		{
			logger.logWarningWithCause( "ClearExpiredCacheHelper", e, "Error in fallback clear expired cache entries" );
		}
		// Returns 0 when both attempts fail, the same as when nothing expired.
		return 0;
	}
}
