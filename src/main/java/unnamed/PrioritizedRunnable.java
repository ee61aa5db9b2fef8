/*
 * Runnable exposing a priority, a tie-breaking order and an optional key;
 * KeyedPriorityBlockingQueue uses the key to keep same-key tasks from being taken together.
 */
package unnamed;

/**
 * 内部に優先度を保持するRunnable.
 */
public interface PrioritizedRunnable<T extends PrioritizedRunnable> extends Runnable {

	/**
	 * 優先度
	 */
	int getPriority();

	/**
	 * Tie-breaker within equal priority: the smaller order ranks first.
	 */
	long getOrder();

	/**
	 * 実行を抑制する場合に使用するKey
	 * <p>同じObjectを返すPrioritizedRunnable実装同士は同時には実行されない.</p>
	 */
	Object getKey();
}
