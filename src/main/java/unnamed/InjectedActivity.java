package unnamed;

/**
 * An activity whose injected fields an {@link InjectorComponent} fills.
 */
public interface InjectedActivity {
}
