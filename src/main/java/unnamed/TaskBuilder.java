/*
 * Wraps a TaskOptions so the caller can set a delay fluently, then builds the task, hands it to a
 * scheduler and returns it.
 */
package unnamed;

public final class TaskBuilder {
    public BackgroundTask.TaskOptions builder;

    public TaskBuilder(BackgroundTask.TaskOptions taskOptions) {
        builder = taskOptions;
    }


    public final TaskBuilder setDelay(long millis) {
        builder.delayMillis = millis;
        return this;
    }

    public final BackgroundTask start(TaskScheduler handler) {
        BackgroundTask task = builder.build();
        handler.schedule(task);
        return task;
    }
}
