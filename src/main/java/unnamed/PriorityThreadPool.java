/*
 * ThreadPoolExecutor whose work queue is a KeyedPriorityBlockingQueue ordered by
 * PrioritizedComparator, so workers take the highest-priority task whose key is free. submit
 * passes each job through newTaskFor, which wraps it in a PriorityFutureTask bound to the same
 * queue. The wrapper copies priority, order and key when the job is a PrioritizedRunnable and
 * releases the key once it has run.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 優先度順にジョブを実行するThreadPool実装
 */
public final class PriorityThreadPool extends ThreadPoolExecutor {
	/**
	 * The same queue instance given to the executor, handed to every wrapper so it can release its
	 * key there.
	 */
	private KeyedPriorityBlockingQueue queue;

	private PriorityThreadPool(int corePoolSize, int maximumPoolSize, TimeUnit unit, KeyedPriorityBlockingQueue queue, String name) {
		// Idle threads above the core count end after 30 of the given unit. Because this queue's
		// offer always succeeds, the executor adds threads beyond corePoolSize only while fewer
		// than the core count exist.
		super(corePoolSize, maximumPoolSize, 30L, unit, queue, new NamedThreadFactory(name));
		this.queue = queue;
	}
	public static PriorityThreadPool create(int corePoolSize, int maximumPoolSize, TimeUnit unit, String name) {
		return new PriorityThreadPool(corePoolSize, maximumPoolSize, unit,
		                              new KeyedPriorityBlockingQueue<>(new PrioritizedComparator()),
		                              name);
	}

	@Override protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T t) {
		// Jobs that are not PrioritizedRunnable are still wrapped, with priority 0, order 0 and no
		// key.
		if (runnable instanceof PrioritizedRunnable) {
			PrioritizedRunnable task = (PrioritizedRunnable)runnable;
			@SuppressWarnings ("unchecked") PriorityFutureTask<T> priorityFutureTask = new PriorityFutureTask<T>(queue, runnable, t, task);
			return priorityFutureTask;
		} else {
			return new PriorityFutureTask<T>(queue, runnable, t);
		}
	}

	@Override protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
		if (callable instanceof PrioritizedRunnable) {
			PrioritizedRunnable task = (PrioritizedRunnable)callable;
			@SuppressWarnings ("unchecked") PriorityFutureTask<T> priorityFutureTask = new PriorityFutureTask<T>(queue, callable, task);
			return priorityFutureTask;
		} else {
			return new PriorityFutureTask<>(queue, callable);
		}
	}
}
