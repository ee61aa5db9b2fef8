package unnamed;

/**
 * An adapter holding resources tied to its list's lifecycle; the list releases them when it is
 * destroyed.
 */
public interface LifecycleAwareAdapter {

    /** Frees what the adapter holds. */
    void release();
}
