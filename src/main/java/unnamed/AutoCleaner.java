/*
 * Releases a resource tied to each tracked object after the garbage collector finds that object
 * phantom reachable. track stores a CleanerReference that holds the resource strongly, adds it to
 * the references set and schedules cleanupTask on a single-thread executor. That task blocks on
 * the shared reference queue, passes each dequeued reference's resource to the subclass's release
 * and drops the reference from the set, looping until the set is empty. releaseAll and the static
 * release free everything early, and cleanResource skips any resource it has already released.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.WeakHashMap;

/**
 * Releases the resources of tracked objects once those objects become phantom reachable.
 */
public abstract class AutoCleaner<T> {

    /**
     * Receives CleanerReferences from the garbage collector when their objects become phantom
     * reachable, and from releaseAll through enqueue.
     */
    final ReferenceQueue<AutoCleanable> referenceQueue = new ReferenceQueue<AutoCleanable>();

    /**
     * Has one worker and room for one waiting task, so at most one cleanup loop runs and at most
     * one waits.
     */
    private final ThreadPoolExecutor executor;

    /**
     * Keeps each CleanerReference strongly reachable until it is processed, since a phantom
     * reference that is itself collected is never enqueued; concurrent because tracking threads
     * and the cleanup thread change it at the same time.
     */
    final Set<CleanerReference> references = Collections.newSetFromMap(new ConcurrentHashMap<CleanerReference, Boolean>());

    final String name;

    /** Every cleaner made, so that {@link #release()} reaches them all. */
    private static final Set<AutoCleaner<?>> instances =
            Collections.newSetFromMap(new WeakHashMap<AutoCleaner<?>, Boolean>());

    /**
     * Called through cleanResource, either on the cleanup thread or on the thread running
     * releaseAll.
     */
    protected abstract void release(T resource);

    private final Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            final AutoCleaner<T> self = AutoCleaner.this;
            try {
                // Ends only when the set is empty or the wait is interrupted; while references
                // remain, remove() blocks this worker.
                while (!self.references.isEmpty()) {
                    CleanerReference cleaner = (CleanerReference) self.referenceQueue.remove();
                    cleaner.cleanResource();
                    self.references.remove(cleaner);
                }
            } catch (InterruptedException ignored) {
            }
            // References still pending after the loop get another cleanup pass.
            if (!self.references.isEmpty()) {
                self.scheduleCleanup();
            } else {
                DebugLog.traceOutOfMethod();
            }
        }
    };

    public AutoCleaner() {
        super();
        final String name = this.name = getClass().getSimpleName();
        // With a queue of one and a rejection handler that only traces, a submission made while
        // one loop runs and one waits is dropped; the running loop still covers new references,
        // since it keeps going until the set is empty.
        this.executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(1), new CleanerThreadFactory(name));
        executor.setKeepAliveTime(30, TimeUnit.SECONDS);
        // Lets the worker end after 30 idle seconds, so a cleaner with nothing tracked holds no
        // thread.
        executor.allowCoreThreadTimeOut(true);
        executor.setRejectedExecutionHandler(new CleanerRejectionHandler(name));
        // WeakHashMap is not thread-safe, so each access to instances takes this lock; weak keys
        // let unused cleaners be collected.
        synchronized (instances) {
            instances.add(this);
        }
    }

    /**
     * Releases at once the resources of every object that any cleaner still tracks (the app
     * restarts and closes its databases).
     */
    public static void release() {
        List<AutoCleaner<?>> cleaners;
        synchronized (instances) {
            // Copies under the lock and releases outside it, so slow release calls do not block
            // cleaners being constructed.
            cleaners = new ArrayList<AutoCleaner<?>>(instances);
        }
        for (AutoCleaner<?> cleaner : cleaners) {
            cleaner.releaseAll();
        }
    }

    final void releaseAll() {
        for (CleanerReference reference : this.references) {
            // remove returns true for only one caller, so concurrent releaseAll calls do not both
            // handle the same reference.
            if (this.references.remove(reference)) {
                reference.cleanResource();
                // Enqueuing wakes the cleanup thread blocked in remove(); it finds the resource
                // already null, and with the set shrinking its loop can end.
                reference.enqueue();
            }
        }
    }

    public <V extends AutoCleanable<? extends T>> V track(@NonNull V target) {
        new StringBuilder("Tracking object ").append(target.toString());
        DebugLog.traceOutOfMethod();
        this.references.add(new CleanerReference(target, this.referenceQueue));
        // Submitted on every track call, even when a loop is already running.
        scheduleCleanup();
        return target;
    }

    final void scheduleCleanup() {
        String.format(Locale.US, "Still %d references to clean, submitting next cleanup", this.references.size());
        DebugLog.traceOutOfMethod();
        this.executor.execute(this.cleanupTask);
    }


    public interface AutoCleanable<T> {
        T getResource();
    }


    final class CleanerReference extends PhantomReference<AutoCleanable<? extends T>> {

        /**
         * Strong link to the resource, apart from the phantom-referenced object, so the resource
         * outlives it until release; null after release.
         */
        private T resource;

        CleanerReference(AutoCleanable<? extends T> referring, ReferenceQueue<AutoCleanable> referenceQueue) {
            super(referring, referenceQueue);
            T resource = this.resource = referring.getResource();
            // A resource equal to the tracked object would be held strongly by this field, so that
            // object would never become phantom reachable.
            if (resource == referring) {
                throw new IllegalArgumentException("The AutoCleanable cannot return this");
            }
        }

        /**
         * Synchronized because the cleanup thread and releaseAll can reach the same reference at
         * once.
         */
        final synchronized void cleanResource() {
            // Already released (by release(), before the object was collected).
            if (this.resource == null) {
                return;
            }
            new StringBuilder("Cleaning object ").append(StringUtils.toStringOrDefault(this.resource, "null"));
            DebugLog.traceOutOfMethod();
            final T resource = this.resource;
            AutoCleaner.this.release(resource);
            this.resource = null;
        }

    }


    static final class CleanerThread extends Thread {

        private static int threadCount = 0;

        private String owner;

        public CleanerThread(String owner, Runnable target) {
            // Names run CleanerThread #0, #1 and so on, from one counter shared by every cleaner.
            super(target, "CleanerThread #" + (threadCount++));
            this.owner = owner;
            setPriority(Thread.MIN_PRIORITY);
        }

        @Override
        public void interrupt() {
            new StringBuilder().append(getName()).append(" just got interrupted");
            DebugLog.traceOutOfMethod();
            super.interrupt();
        }

        @Override
        public void run() {
            new StringBuilder().append(getName()).append(" now running");
            DebugLog.traceOutOfMethod();
            super.run();
        }

    }


    static final class CleanerThreadFactory implements ThreadFactory {

        private String owner;

        public CleanerThreadFactory(String owner) {
            this.owner = owner;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new CleanerThread(owner, runnable);
        }

    }


    static final class CleanerRejectionHandler implements RejectedExecutionHandler {

        private String owner;

        public CleanerRejectionHandler(String owner) {
            this.owner = owner;
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // The rejected task is never run; this only traces.
            DebugLog.traceOutOfMethod();
        }
    }
}
