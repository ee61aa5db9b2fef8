package unnamed;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

/**
 * {@link Observable}へキャストするためのFunction.
 */
public final class ObservableCastFunction implements Function<Object, Observable<Object>> {
	/**
	 * Unchecked cast: a value that is not an Observable throws ClassCastException, and null passes
	 * through.
	 */
	@Override public Observable<Object> apply(Object object) {
		//noinspection unchecked
		return (Observable<Object>)object;
	}
}
