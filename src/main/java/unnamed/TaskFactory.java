/*
 * Static entry points that create builders: one for a task driven by a TaskSource, one for a task
 * carrying a single value.
 */
package unnamed;

public final class TaskFactory {
    public static TaskBuilder createBuilder(TaskSource source){
        SourceTask.TaskSpec taskSpec = new SourceTask.TaskSpec();
        taskSpec.source = source;
        return new TaskBuilder(taskSpec);
    }
    public static <T> ValueTask.ValueBuilder<T> createValueBuilder(T value){
        return new ValueTask.ValueBuilder<>(value);
    }
}
