package unnamed;

import java.util.concurrent.Executor;

/**
 * Executor that runs each command directly on the calling thread.
 */
public final class SyncExecutor implements Executor {
    /**
     * No queueing and no thread switch: the command finishes, or its exception propagates, before
     * execute returns.
     */
    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
