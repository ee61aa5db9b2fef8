package unnamed;

/**
 * <p>Provides the means to cancel (dispose) of a resource (such as and asynchronous or
 * long running sequence).</p>
 */
public interface Disposable {

    /**
     * Dispose the resource.
     */
    void dispose();

    /**
     * Returns true if this resource has been disposed.
     * @return true if this resource has been disposed
     */
    boolean isDisposed();

}
