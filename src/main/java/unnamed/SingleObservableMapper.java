package unnamed;

import io.reactivex.functions.Function;

public final class SingleObservableMapper implements Function
{
	final CacheDatabase database;

	public SingleObservableMapper( CacheDatabase db )
	{
		database = db;
	}

	@Override
	public final Object apply( final Object source )
	{
		// source must be a Single; any other type throws ClassCastException.
		return SingleObservable.of( (io.reactivex.Single)source );
	}
}
