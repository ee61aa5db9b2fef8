/*
 * Casts any value to List<Object> without copying; a non-List throws ClassCastException, and null
 * passes through.
 */
package unnamed;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListCastFunction implements Function<Object, List<Object>> {

	@Override
	public List<Object> apply(Object object) {
		//noinspection unchecked
		return (List<Object>)object;
	}
}
