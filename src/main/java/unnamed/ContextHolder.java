package unnamed;

import android.support.annotation.Nullable;

/**
 * Holds a player context together with what is shown for it (the player's notification) while a
 * session runs: start shows it, stop removes it, update follows the casting state.
 */
public interface ContextHolder<T extends PlayerContext> {

    /** Shows or removes what is held, after whether a session runs. */
    void update(boolean active);

    /** True while a context is held. */
    boolean isAvailable();

    @Nullable
    T getContext();

    void start();

    void stop();
}
