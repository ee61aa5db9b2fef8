package unnamed;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.List;

/**
 * A wrapper around List ensuring a given position in a paged list
 *
 * @param <T> the type of the element to add in this wrapper
 */
public final class PositionedList<T> extends ListWrapper<T> {
	/**
	 * Position in the paged list. Only wrap() ties it to the wrapped list's size.
	 */
	public int position;

	public PositionedList(@NonNull List<T> del, int position) {
		super(del);
		this.position = position;
	}

	public static <T> PositionedList<T> wrap(@NonNull List<T> list) {
		// The position is the list size: a list of 20 items gets position 20.
		return wrapAt(list, list.size());
	}

	public static <T> PositionedList<T> wrapAt(List<T> list, int position) {
		// An existing PositionedList is returned unchanged and keeps its own position; the
		// position argument is ignored.
		if (list instanceof PositionedList<?>) {
			return (PositionedList<T>) list;
		}
		return new PositionedList<T>(list, position);
	}

	@Override
	final public boolean addAll(@NonNull Collection<? extends T> newItems) {
		return super.addAll(newItems);
	}
}
