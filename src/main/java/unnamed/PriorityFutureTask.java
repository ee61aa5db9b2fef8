/*
 * FutureTask that takes priority, order and key from a PrioritizedRunnable so the keyed queue can
 * rank and gate it, and that releases its key on that queue after every run.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 優先度付きFuture
 */

final class PriorityFutureTask<T> extends FutureTask<T> implements PrioritizedRunnable<PriorityFutureTask> {
	private KeyedPriorityBlockingQueue queue;
	private PrioritizedRunnable          task;
	/**
	 * Captured once at construction; stays null when no PrioritizedRunnable was given, so the
	 * queue never holds back such a task.
	 */
	private Object key;

	public PriorityFutureTask(KeyedPriorityBlockingQueue queue, Callable<T> tCallable, PrioritizedRunnable task) {
		this(queue, tCallable);
		this.task = task;
		this.key = task.getKey();
	}

	public PriorityFutureTask(KeyedPriorityBlockingQueue queue, Callable<T> tCallable) {
		super(tCallable);
		this.queue = queue;
	}

	public PriorityFutureTask(KeyedPriorityBlockingQueue queue, Runnable runnable, T result, PrioritizedRunnable task) {
		this(queue, runnable, result);
		this.task = task;
		this.key = task.getKey();
	}

	public PriorityFutureTask(KeyedPriorityBlockingQueue queue, Runnable runnable, T result) {
		super(runnable, result);
		this.queue = queue;
	}

	@Override
	public int getPriority() {
		// A task built without a PrioritizedRunnable ranks with priority 0 and order 0.
		return task == null ? 0 : task.getPriority();
	}

	@Override
	public long getOrder() {
		return task == null ? 0 : task.getOrder();
	}

	@Override
	public void run() {
		try {
			super.run();
		} finally {
			// In finally so the key is freed even if the run throws, letting the next queued
			// element with the same key be taken.
			queue.release(key);
		}
	}

	@Override
	@Nullable public Object getKey() {
		return key;
	}
}
