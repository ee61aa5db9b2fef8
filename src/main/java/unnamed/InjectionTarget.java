package unnamed;

/**
 * An object whose injected members an {@link InjectionComponent} fills.
 */
public interface InjectionTarget {
}
