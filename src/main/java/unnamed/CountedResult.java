package unnamed;

/**
 * A result that knows how many items its whole list holds.
 */
public interface CountedResult {

    /** Number of items of the list. */
    int getCount();

    /** Number of items of the whole list, loaded or not; the count unless told otherwise. */
    default int getTotalCount() {
        return getCount();
    }
}
