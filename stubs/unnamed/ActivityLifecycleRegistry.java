// Stand-in for the analytics kit's activity lifecycle registry (outside SDK that can't be had here).
package unnamed;

public final class ActivityLifecycleRegistry {
}
