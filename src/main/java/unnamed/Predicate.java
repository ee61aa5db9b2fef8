package unnamed;

/**
 * Tests a value. It is an Rx predicate, so it can be handed to filter(), but its test() throws no
 * checked exception and can be called directly.
 *
 * @param <T> the value type
 */
public interface Predicate<T> extends io.reactivex.functions.Predicate<T> {

    /**
     * Returns true when the value passes.
     */
    @Override
    boolean test(T t);
}
