package unnamed;

import java.util.List;

public final class ListCastFunction implements fnu<Object, List<Object>> {

	/**
	 * Unchecked cast: only the List type is checked at runtime, not its elements.
	 */
	@Override
	public List<Object> a(Object object) {
		//noinspection unchecked
		return (List<Object>)object;
	}
}
