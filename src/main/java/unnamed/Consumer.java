package unnamed;

/**
 * A functional interface (callback) that accepts a single value.
 *
 * @param <T> the value type
 */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {

    /**
     *消耗所提供的值.
     * @param t  value
     */
    void accept(T t);
}
