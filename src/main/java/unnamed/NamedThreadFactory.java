package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that names each thread with a prefix and a running number.
 */
public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Starts at 1, so threads are named "prefix-1", "prefix-2", and so on. Being atomic,
     * concurrent calls never share a number.
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);
    private final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        super();
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(@NonNull Runnable runnable) {
        // The new thread inherits daemon status and priority from the thread that calls the
        // factory.
        return new Thread(runnable, namePrefix + "-" + threadCount.getAndIncrement());
    }
}
