/*
 * Builds a SourceTask through TaskSpec.build, copying the spec's TaskSource and running it when
 * the background task executes.
 */
package unnamed;

/**
 * A BackgroundTask that runs a TaskSource.
 */
public final class SourceTask extends BackgroundTask {
    private final TaskSource source;

    SourceTask(TaskSpec spec) {
        super(spec);
        // The source is read at construction, so setting spec.source afterwards does not change
        // this task.
        this.source = spec.source;
    }

    @Override
    protected final void execute() {
        // Runtime exceptions pass through unchanged, while checked ones are wrapped in
        // RuntimeException.
        try {
            source.execute();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static final class TaskSpec extends BackgroundTask.TaskOptions {
        public TaskSource source;

        @Override
        public final BackgroundTask build() {
            return new SourceTask(this);
        }
    }
}
