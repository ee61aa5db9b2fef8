package unnamed;

/**
 * A listener the application keeps only through a weak reference (DZMidlet.weakListeners); entries
 * whose listener was collected are dropped on memory trim.
 */
public interface WeakListener {
}
