/*
 * Immutable holder for a clock, the screenshot date store and two durations.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class DependencyBundle {
    @NonNull
    public final Clock config;
    @NonNull
    public final ScreenshotDateStore store;
    @NonNull
    public final Duration primaryScheduler;
    @NonNull
    public final Duration secondaryScheduler;
    /**
     * The third argument becomes secondaryScheduler and the fourth primaryScheduler, the reverse
     * of the field order, so check the argument order at call sites.
     */
    public DependencyBundle(@NonNull Clock config, @NonNull ScreenshotDateStore store, @NonNull Duration secondaryScheduler, @NonNull Duration primaryScheduler) {
        this.config = config;
        this.store = store;
        this.primaryScheduler = primaryScheduler;
        this.secondaryScheduler = secondaryScheduler;
    }
}
