package unnamed;

/**
 * Describes the calling thread for start-up logs.
 */
public final class ThreadInfo {

    private ThreadInfo() {
    }

    /**
     * Name, id, priority and group of the current thread, e.g.
     * "Thread main (id 1, priority 5, group main)".
     */
    public static String describe() {
        Thread thread = Thread.currentThread();
        ThreadGroup group = thread.getThreadGroup();
        return "Thread " + thread.getName() + " (id " + thread.getId() + ", priority " + thread.getPriority()
                + ", group " + (group == null ? "none" : group.getName()) + ")";
    }
}
