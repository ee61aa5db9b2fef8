package unnamed;

import io.reactivex.functions.Function;

/**
 * 
 * Une fonction qui ignore sa valeur d'entrée et retourne toujours la même
 * valeur.
 *
 */
public final class ConstantStringFunction implements Function
{
	final CacheDatabase database;
	final String value;

	public ConstantStringFunction( CacheDatabase database, String value )
	{
		this.database = database;
		this.value = value;
	}

	@Override
	public final Object apply( final Object whatever )
	{
		// The input is never read; every call returns the value given at construction, null
		// included.
		return value;
	}
}
