package unnamed;

/**
 * The work of a ValueTask: it runs with the value the task was built with (often the screen that
 * started it). A thrown exception goes to the task's error callback.
 */
public interface TaskBody<T> {
    void run(T value) throws Exception;
}
