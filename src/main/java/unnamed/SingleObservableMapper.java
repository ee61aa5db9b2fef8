package unnamed;

public final class SingleObservableMapper implements fnu
{
	final CacheDatabase database;

	public SingleObservableMapper( CacheDatabase db )
	{
		database = db;
	}

	@Override
	public final Object a( final Object source )
	{
		// source must be an fmk; any other type throws ClassCastException.
		return SingleObservable.of( (fmk)source );
	}
}
