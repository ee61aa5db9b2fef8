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
        BackgroundTask handler2 = builder.build();
        handler.schedule(handler2);
        return handler2;
    }
}
