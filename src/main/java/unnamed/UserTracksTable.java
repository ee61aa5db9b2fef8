/*
 * Maps UserTrack objects to the tracksForUser table, storing a track id, its added time and the
 * owning user id, with the user id as the link column to the dao passed in. fillValues writes a
 * UserTrack into ContentValues and wrapCursor reads rows back as UserTrackCursor. Databases older
 * than version 26 also get entity and cache-entry migrations on upgrade.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A table for all the tracks of a user
 */
public final class UserTracksTable extends LinkedCacheDao
{
	public UserTracksTable( final @NonNull CacheDatabase database, final @NonNull AbstractCacheDao linkedDao, final @NonNull CacheEntryDao entryTable )
	{
		super( database, linkedDao, entryTable );
	}

	public interface Columns
	{
		public static final Column idColumn = new Column( "ID", "TEXT" ).markNotNullAndUnique();

		public static final Column addedTimeColumn = new Column( "ADDED_TIME", "INTEGER" );

		public static final Column userIdColumn = new Column( "USER_ID", "TEXT" ).markNotNullAndUnique();
	}

	@Override
	public ObjectCreator<UserTrack> wrapCursor( @NonNull final Cursor cursor )
	{
		return new UserTrackCursor( cursor );
	}

	@Override
	public String getTableName()
	{
		return "tracksForUser";
	}

	@Override
	void fillValues( final ContentValues cv, final Object val, boolean update )
	{
		// Any value that is not a UserTrack throws ClassCastException here.
		final UserTrack item = (UserTrack)val;
		ContentValuesUtils.putString( cv, Columns.idColumn.name, item.id, update );
		ContentValuesUtils.putLong( cv, Columns.addedTimeColumn.name, item.addedTime, update );
		ContentValuesUtils.putString( cv, Columns.userIdColumn.name, item.userId, update );
	}

	@Override
	public void onUpgrade( final SQLiteDatabase db, final int oldVersion )
	{
		super.onUpgrade( db, oldVersion );
		// Runs after the parent's upgrade steps; an oldVersion of 25 migrates here, while 26 or
		// higher skips it.
		if( oldVersion < 26 )
		{
			CacheMigrations.migrateEntities( db, this );
		}
	}

	@Override
	protected void onUpgradeHook( final LinkCacheDao oThis,
			final SQLiteDatabase db, final int oldVersion )
	{
		super.onUpgradeHook( oThis, db, oldVersion );

		if( oldVersion < 26 )
		{
			// Same version threshold as onUpgrade, applied after the parent hook, here for the
			// cache entries belonging to the linked dao.
			CacheMigrations.migrateCacheEntries( db, oThis );
		}
	}

	@Override
	public List<Column> getExtraColumns()
	{
		// A new list on each call, holding the same shared Column constants.
		final List<Column> columns = new ArrayList<>();
		columns.add( Columns.idColumn );
		columns.add( Columns.addedTimeColumn );
		columns.add( Columns.userIdColumn );
		return columns;
	}

	@Override
	public Column getIdColumn()
	{
		return Columns.idColumn;
	}

	@Override
	protected Object getLinkId( final Object val )
	{
		// Returns the user id, matching getLinkColumn, so the stored link value and the link
		// column agree.
		return ( (UserTrack)val ).userId;
	}

	@Override
	public Column getLinkColumn()
	{
		return Columns.userIdColumn ;
	}
}
