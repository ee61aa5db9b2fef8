package unnamed;

/**
 * Marker for the listeners that models and controllers notify. WeakListenerRegistry keeps them
 * (weakly, keyed by hashCode) and hands each one to a ListenerAction, which casts it to the
 * listener type it serves.
 */
public interface Listener {
}
