/*
 * Presents a window of cursor rows as a read-only List and maps each row to a model through a
 * CursorMapper when it is read. offset and limit are absolute cursor positions, and the window
 * runs from offset up to but not including limit. subList and the iterators work in these absolute
 * positions over the same shared cursor. Reads lock on the cursor, so views cut from one cursor
 * are serialized, and a closed cursor yields null or false.
 */
package unnamed;

import android.database.Cursor;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.io.Closeable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * An adapter that provides {@link List} interface for {@link Cursor}
 */
public class CursorList<ModelT> implements Closeable, List<ModelT> {
  private static final String tag = CursorList.class.getSimpleName();
  private final Cursor cursor;
  private final CursorMapper<ModelT> mapper;
  /**
   * Number of rows in the window, limit minus offset, fixed at construction.
   */
  private final int count;
  private int offset;
  private int limit;
  /**
   * Set only by this view's close(); a cursor closed through another view is caught by isClosed()
   * instead.
   */
  private boolean closed;

  public CursorList(@NonNull Cursor cursor, @NonNull CursorMapper<ModelT> mapper) {
    // Covers the full cursor: offset 0 and limit equal to its row count.
    this(cursor, mapper, 0, cursor.getCount());
  }

  private CursorList(@NonNull Cursor cursor, @NonNull CursorMapper<ModelT> mapper,
      @IntRange(from = 0) int offset, @IntRange(from = 0) int limit) {
    this.cursor = cursor;
    this.mapper = mapper;
    this.offset = offset;
    this.limit = limit;
    this.count = this.limit - this.offset;
  }

  @Override public void close() {
    synchronized (cursor) {
      // Repeated or late close calls return early, so this view closes the cursor at most once.
      if (closed || cursor.isClosed()) return;
      closed = true;
      cursor.close();
    }
  }

  @Override public void add(int location, ModelT object) {
    // Mutating and search methods do not throw; they log through DebugLog.unsupported and return a
    // neutral value such as false, null or -1.
    DebugLog.unsupported();
  }

  @Override public boolean add(ModelT object) {
    DebugLog.unsupported();
    return false;
  }

  @Override public boolean addAll(int location, @NonNull Collection<? extends ModelT> collection) {
    DebugLog.unsupported();
    return false;
  }

  @Override public boolean addAll(@NonNull Collection<? extends ModelT> collection) {
    DebugLog.unsupported();
    return false;
  }

  @Override public void clear() {
    DebugLog.unsupported();
  }

  @Override public boolean contains(Object object) {
    DebugLog.unsupported();
    return false;
  }

  @Override public boolean containsAll(@NonNull Collection<?> collection) {
    DebugLog.unsupported();
    return false;
  }

  @Override public ModelT get(int location) {
    synchronized (cursor) {
      if (closed || cursor.isClosed()) {
        DebugLog.warn();
        return null;
      }

      // location is relative to the window, so it is checked against count, while the message
      // reports the whole cursor's row count.
      if (location < 0 || location >= count) {
        throw new IndexOutOfBoundsException(
            "Can't get row " + location + ", cursor size " + cursor.getCount());
      }

      // Turns the relative index into an absolute one: with offset 2, get(1) moves the cursor to
      // row 3 before the mapper reads.
      cursor.moveToPosition(offset + location);
      return mapper.read();
    }
  }

  @Override public int indexOf(Object object) {
    DebugLog.unsupported();
    return -1;
  }

  @Override public boolean isEmpty() {
    synchronized (cursor) {
      if (closed || cursor.isClosed()) {
        DebugLog.warn();
        return true;
      }

      return count == 0;
    }
  }

  @NonNull @Override public Iterator<ModelT> iterator() {
    return new CursorListIterator();
  }

  @Override public int lastIndexOf(Object object) {
    DebugLog.unsupported();
    return -1;
  }

  @Override public ListIterator<ModelT> listIterator() {
    return new CursorListIterator();
  }

  @NonNull @Override public ListIterator<ModelT> listIterator(int location) {
    CursorListIterator iterator = new CursorListIterator();
    // position holds the last returned row, so it is placed one before offset + location and the
    // first next() returns that row.
    iterator.position = offset + location - 1;
    return iterator;
  }

  @Override public ModelT remove(int location) {
    DebugLog.unsupported();
    return null;
  }

  @Override public boolean remove(Object object) {
    DebugLog.unsupported();
    return false;
  }

  @Override public boolean removeAll(@NonNull Collection<?> collection) {
    DebugLog.unsupported();
    return false;
  }

  @Override public boolean retainAll(@NonNull Collection<?> collection) {
    DebugLog.unsupported();
    return false;
  }

  @Override public ModelT set(int location, ModelT object) {
    DebugLog.unsupported();
    return null;
  }

  @Override public int size() {
    return count;
  }

  @NonNull @Override public List<ModelT> subList(int start, int end) {
    // Builds a sub-list that shares the cursor: on a 10-row cursor, subList(2, 5) gives offset 2,
    // limit 5 and count 3; the full range returns this list itself.
    return start == 0 && end == count ? this : new CursorList<ModelT>(cursor, mapper,
        offset + start, offset + end);
  }

  @NonNull @Override public Object[] toArray() {
    Object[] result = new Object[size()];
    int i = 0;
    for (Object element : this) {
      result[i++] = element;
    }
    return result;
  }

  @NonNull @Override public <T> T[] toArray(@NonNull T[] array) {
    // Reuses the given array when it holds count elements; otherwise makes a new array of the same
    // component type.
    T[] result = array.length >= count
        ? array
        : (T[]) Array.newInstance(array.getClass().getComponentType(), count);
    int i = 0;
    for (Object element : this) {
      //noinspection unchecked
      result[i++] = (T) element;
    }

    // Marks the end when the supplied array is longer; for example, length 5 with 3 rows sets
    // element 3 to null.
    if (i < result.length) {
      result[i] = null;
    }

    return result;
  }

  final class CursorListIterator implements ListIterator<ModelT> {
    // Absolute cursor position of the last returned row
    int position;

    CursorListIterator() {
      super();
      // Starts one before the window so the first next() lands on offset; with offset 2 and limit
      // 5, next() returns rows 2, 3 and 4.
      position = offset - 1;
    }

    @Override public final void add(ModelT object) {
      DebugLog.unsupported();
    }

    @Override public final boolean hasNext() {
      synchronized (cursor) {
        if (closed || cursor.isClosed()) {
          DebugLog.warn();
          return false;
        }

        return position + 1 < limit;
      }
    }

    @Override public final boolean hasPrevious() {
      return position > offset;
    }

    @Override public final ModelT next() {
      synchronized (cursor) {
        if (closed || cursor.isClosed()) {
          DebugLog.warn();
          return null;
        }

        if (position + 1 >= limit) {
          throw new IndexOutOfBoundsException();
        }

        position++;
        cursor.moveToPosition(position);
        return mapper.read();
      }
    }

    @Override public final int nextIndex() {
      return position + 1;
    }

    @Override public final ModelT previous() {
      synchronized (cursor) {
        if (closed || cursor.isClosed()) {
          DebugLog.warn();
          return null;
        }

        position--;
        cursor.moveToPosition(position);
        return mapper.read();
      }
    }

    @Override public final int previousIndex() {
      return position - 1;
    }

    @Override public final void remove() {
      DebugLog.unsupported();
    }

    @Override public final void set(ModelT object) {
      DebugLog.unsupported();
    }
  }
}
