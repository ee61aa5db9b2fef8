package unnamed;

/**
 * {@link fms}へキャストするためのFunction.
 */
public final class ObservableCastFunction implements fnu<Object, fms<Object>> {
	/**
	 * Unchecked cast: a value that is not an fms throws ClassCastException, and null passes
	 * through.
	 */
	@Override public fms<Object> a(Object object) {
		//noinspection unchecked
		return (fms<Object>)object;
	}
}
