package unnamed;

/**
 * Small utility class holding two objects
 */
public final class IdPair<T, V> {
    /**
     * Both fields are set once in the constructor, and either may hold null.
     */
    public final T first;
    public final V second;

    public IdPair(T first, V second) {
        this.first = first;
        this.second = second;
    }
}
