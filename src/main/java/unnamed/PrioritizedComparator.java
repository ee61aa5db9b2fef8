/*
 * Orders PrioritizedRunnable elements for the heap's min-first order: higher priority ranks first,
 * then lower order; if either side is null they compare equal.
 */
package unnamed;

import java.util.Comparator;

/**
 * 内部に優先度を保持するCallable, またはRunnableのComparator実装
 * 優先度がより大きいものを先に、優先度が同じ場合はOrderがより小さいものを先に並べる
 */
public final class PrioritizedComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		PrioritizedRunnable lTask = (PrioritizedRunnable)lhs;
		PrioritizedRunnable rTask = (PrioritizedRunnable)rhs;
		if (lTask != null && rTask != null) {
			// Example: priorities 5 and 3 give diff 2 and result -1, so the priority-5 task ranks
			// first.
			long diff = (lTask.getPriority() - rTask.getPriority());
			if (diff > 0) return -1;
			else if (diff < 0) return 1;
			else {
				diff = lTask.getOrder() - rTask.getOrder();
				return diff > 0 ? 1 : diff < 0 ? -1 : 0;
			}
		} else  return 0;
    }
}
