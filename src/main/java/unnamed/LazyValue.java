package unnamed;

/**
 * A value made by {@link #create()} on the first {@link #get()} and kept from then on; two threads
 * asking at once still get the same value.
 */
public abstract class LazyValue<T> {
    private volatile T value;

    protected abstract Object create();

    @SuppressWarnings("unchecked")
    public final T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    result = (T) create();
                    value = result;
                }
            }
        }
        return result;
    }
}
