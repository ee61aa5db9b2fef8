// Stand-in for the analytics kit's event flush task (outside SDK that can't be had here). No event
// is kept, so there is nothing to flush.
package unnamed;

public final class FlushTask implements Runnable {
    private final AnswersCore core;

    public FlushTask(AnswersCore core) {
        this.core = core;
    }

    @Override
    public void run() {
    }
}
