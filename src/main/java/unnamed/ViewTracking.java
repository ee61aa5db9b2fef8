package unnamed;

/**
 * Tracking of the rows a list shows ({@link ChildViewTracker}).
 */
public interface ViewTracking {

    /** The owner a {@link ChildViewTracker} is made for. */
    interface Callback {
    }
}
