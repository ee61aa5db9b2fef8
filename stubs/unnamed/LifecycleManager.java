// Stand-in for the analytics kit's app lifecycle manager (outside SDK that can't be had here).
package unnamed;

public final class LifecycleManager {

    /** Told when the app went to the background. */
    public interface Listener {
        void onBackground();
    }
}
