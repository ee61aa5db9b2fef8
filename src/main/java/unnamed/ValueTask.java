/*
 * Runs a TaskBody in the background with a value fixed when the ValueBuilder is made. The builder
 * holds the value and the body, and ValueTask copies both when it is built.
 */
package unnamed;

/**
 * A BackgroundTask that runs a TaskBody with the value it was built with.
 */
public final class ValueTask<T> extends BackgroundTask {
    private final T value;
    private final TaskBody<T> body;

    ValueTask(ValueBuilder<T> builder) {
        super(builder);
        this.value = builder.value;
        this.body = builder.body;
    }

    @Override
    protected final void execute() {
        // Runtime exceptions from the body are rethrown as they are, and checked ones are wrapped
        // in a RuntimeException, because execute() declares no exceptions.
        try {
            body.run(value);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static final class ValueBuilder<T> extends BackgroundTask.TaskOptions {
        final T value;
        TaskBody<T> body;

        public ValueBuilder(T value) {
            this.value = value;
        }

        /**
         * The body is stored on this builder, and the TaskBuilder returned wraps the same builder,
         * so it sees the value and the body.
         */
        public final TaskBuilder setTaskBody(TaskBody<T> body) {
            this.body = body;
            return new TaskBuilder(this);
        }

        @Override
        public final BackgroundTask build() {
            return new ValueTask<>(this);
        }
    }
}
