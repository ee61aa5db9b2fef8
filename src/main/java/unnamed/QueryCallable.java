package unnamed;

import java.util.concurrent.Callable;

/**
 * Wraps a database query with {@link Callable} semantic.
 */
public interface QueryCallable<T> extends Callable<T> {
    /**
     * Task to be performed on the database.
     *
     * @return the result of database access
     */
    @Override
    T call();
}
