package unnamed;

/**
 * A piece of work to run later on one of the SchedulerRegistry schedulers.
 */
public interface TaskSource {
    void execute() throws Exception;
}
