/*
 * Wraps a database cursor as an entity cursor: the item at each position is made by the reader on
 * first access and kept in a 50-entry LRU cache, so a revisited row reuses the same object.
 * getCount reports the total read from the first row's total column (0 when there is no row or
 * that value is null), while getPosition and isEmpty go by the cursor's row count. moveTo must
 * succeed before getCurrent is called, and close releases the cursor and empties the cache.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.List;

public class CachingEntityCursor<T, V extends ObjectCreator> implements AutoCleaner.AutoCleanable, EntityCursor<T> {
	public final int firstValue;
	public final V reader;
	private final Cursor cursor;
	private final LruCache<Integer, T> cache;
	private final int idColumn;
	private int position;

	public CachingEntityCursor(@NonNull Cursor cursor, @NonNull V reader) {
		this.cursor = cursor;
		this.reader = reader;
		this.idColumn = cursor.getColumnIndex(AbstractCacheDao.StatusColumns.statusColumn.name);
		if(this.cursor.moveToFirst()) {
			// The total is read from the first row of the result.
			Cursor localCursor = this.cursor;
			this.firstValue = NumberUtils.orDefault(CursorUtils.getIntOrNull(localCursor, localCursor.getColumnIndex(CacheEntryDao.CacheEntryColumns.total.name)), 0);
		} else {
			this.firstValue = 0;
		}

		// Positions pushed out of the cache get a new item from the reader when they are visited
		// again.
		this.cache = new LruCache(50);
		this.position = -1;
	}

	@Override
	public final boolean isEmpty() {
		if(getPosition() <= 0) {
			return true;
		}
		return false;
	}

	@Override
	public final int getCount() {
		return this.firstValue;
	}

	@Override
	public T getCurrent() {
		// position stays -1 until a moveTo succeeds; a failed moveTo keeps the last good position.
		if(this.position < 0) {
			throw new IllegalStateException("You need to move the cursor before accessing the data");
		} else {
			Object o = this.cache.get(Integer.valueOf(this.position));
			if(o != null) {
				return (T) o;
			} else {
				o = this.reader.create();
				((LruCache) this.cache).put(Integer.valueOf(this.position), o);
				return (T) o;
			}
		}
	}

	@Override
	public final Object getResource() {
		return this.cursor;
	}

	@Override
	public boolean moveTo(int position) {
		if(this.cursor.moveToPosition(position)) {
			this.position = position;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final int getPosition() {
		return this.cursor.getCount();
	}

	@Override
	public void close() {
		IoUtils.closeQuietly(this.cursor);
		this.cache.evictAll();
	}

	@Override
	public final List<T> getAll() {
		int size = this.getPosition();
		List list = new ArrayList<>(size);

		// Each row is visited in turn, so the cursor ends on the last row and later getCurrent
		// calls return that row's item.
		for(int x = 0; x < size; ++x) {
			this.moveTo(x);
			list.add(this.getCurrent());
		}

		return list;
	}
}
