package unnamed;

import android.support.annotation.MainThread;

/**
 * Representing the callback interface used to receive data from background
 * executor when a task finish.
 *
 */
public interface TaskCallback<D> {

    /**
     * Method to handle the task result.
     *
     * @param result result of the background task
     */
    @MainThread
    public void onResult(D result);

    /**
     * Method invoked after the task threw an exception.
     *
     * @param task the failed task
     */
    @MainThread
    void onError(Task<D> task);
}
