/*
 * Read access to a sequence of entities: count, position, moving, the current item and all items,
 * plus close.
 */
package unnamed;

import java.io.Closeable;
import java.util.List;

public interface EntityCursor<T> extends CountedResult, Closeable {
    @Override
    int getCount();

    boolean isEmpty();

    int getPosition();

    boolean moveTo(int i);

    T getCurrent();

    List<T> getAll();
}
