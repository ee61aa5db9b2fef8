package unnamed;

import android.support.annotation.WorkerThread;

/**
 * Class represent tasks used in the {@link unnamed.DbBackgroundExecutor}
 * to handle queuing and error handling.
 *
 */
public interface Task<D> {

    /**
     * Method executed when the task is called, it will be executed in a background thread.
     *
     * @return result
     */
    @WorkerThread
    D compute();

    /**
     * Method used to release resources after an error was triggered from the task.
     */
    void cleanup();

    /**
     * ID of the task.
     *
     */
    int getCode();
}
