package unnamed;

/**
 * An activity that tracks its own destruction, for platforms older than
 * {@link android.app.Activity#isDestroyed()}.
 */
public interface DestroyableActivity {

    boolean isDestroyedCompat();
}
