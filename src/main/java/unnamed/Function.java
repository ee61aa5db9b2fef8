package unnamed;

/**
 * 应用于值的功能和 返回的结果。
 *
 * @param <T> the input value type
 * @param <R> the return value type
 */
public interface Function<T, R> extends io.reactivex.functions.Function<T, R> {

    /**
     * 申请给定参数的功能，并返回一个结果。
     * @param t the input value
     * @return the result value
     */
    R apply(T t);
}
