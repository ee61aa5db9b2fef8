/*
 * Wraps a fixed SQL query as an RxJava Function whose input is ignored; apply runs the query
 * without bind arguments and throws while a tracked transaction is open.
 */
package unnamed;

import io.reactivex.functions.Function;

public final class RawQueryFunction implements Function
{
	final CacheDatabase database;
	final String sql;

	final String[] args;

	public RawQueryFunction( CacheDatabase database, String sql )
	{
		this.database = database;
		this.sql = sql;
		this.args = null;
	}

	/**
	 * Runs the query; the parameter is ignored.
	 */
	@Override
	public final Object apply( final Object whatever )
	{
		boolean transaction = database.transactionTracker.transactionTables.get() != null;
		if( transaction )
		{
			throw new IllegalStateException( "Cannot execute observable query in a transaction." );
		}
		return database.queryRunner.rawQuery( sql, args );
	}
}
