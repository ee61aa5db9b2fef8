package unnamed;

/**
 * Stand-in for the analytics kit's event filter (outside SDK that can't be had here).
 * Decides whether a recorded event is kept.
 */
public interface EventFilter {
    boolean accept(ResultSource event);
}
