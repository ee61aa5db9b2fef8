/*
 * Converts single items of type T and extends that conversion to whole cursors. transformAll
 * visits the cursor's rows by index, converts each current item through convert and drops null
 * results. transformPaged wraps that list in a PositionedList that carries the cursor's count.
 * Each of the two nested converters holds the transformer and only delegates to one of these
 * methods, so a cursor can be passed anywhere a BaseConverter is expected.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class CursorTransformer<T, TransformedResult, CursorT extends EntityCursor<? extends T>>
		extends BaseConverter<T, TransformedResult> {

	public final BaseConverter<CursorT, List<TransformedResult>> toListConverter() {
		return new ListTransform<>(this);
	}

	/**
	 * Walks indices from 0 up to but excluding getPosition(), moving the cursor to each index
	 * before reading it. A null cursor gives null, and a position of 0 gives an empty list.
	 */
	public final List<TransformedResult> transformAll(CursorT tCursor) {
		if (tCursor == null) {
			return null;
		}
		List<TransformedResult> result = new ArrayList<>(tCursor.getPosition());
		for (int i = 0; i < tCursor.getPosition(); i++) {
			tCursor.moveTo(i);
			TransformedResult item = convert(tCursor.getCurrent());
			if (item != null) {
				result.add(item);
			}
		}
		return result;
	}

	public final BaseConverter<CursorT, PositionedList<TransformedResult>> toPagedConverter() {
		return new PagedTransform<>(this);
	}

	public final PositionedList<TransformedResult> transformPaged(CursorT tCursor) {
		if (tCursor == null) {
			return null;
		}
		return PositionedList.wrapAt(
				transformAll(tCursor),
				tCursor.getCount());
	}

	static final class PagedTransform<T, TransformedResult, CursorT extends EntityCursor<? extends T>>
			extends BaseConverter<CursorT, PositionedList<TransformedResult>> {
		private CursorTransformer<T, TransformedResult, CursorT> source;

		public PagedTransform(CursorTransformer<T, TransformedResult, CursorT> source) {
			this.source = source;
		}

		@Override
		public final PositionedList<TransformedResult> convert(CursorT entityCursor) {
			return source.transformPaged(entityCursor);
		}
	}

	static final class ListTransform<T, TransformedResult, CursorT extends EntityCursor<? extends T>>
			extends BaseConverter<CursorT, List<TransformedResult>> {

		private CursorTransformer<T, TransformedResult, CursorT> source;

		public ListTransform(CursorTransformer<T, TransformedResult, CursorT> cursorTransformer) {
			this.source = cursorTransformer;
		}

		@Override
		public final List<TransformedResult> convert(CursorT entityCursor) {
			return source.transformAll(entityCursor);
		}

	}
}
