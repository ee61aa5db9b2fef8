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
		// source must be an fmk; any other type throws ClassCastException.
		return SingleObservable.of( (fmk)source );
	}
}
