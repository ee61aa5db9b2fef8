package unnamed;

import android.support.annotation.NonNull;

/**
 * Builder of {@link TabBarInjector}: both modules must be set before {@link #build()}.
 */
public final class TabBarInjector$Builder {
    public ActivityModule activityModule;
    public AwarenessModule awarenessModule;

    TabBarInjector$Builder() {
    }

    @NonNull
    public final TabBarInjector build() {
        if (activityModule == null) {
            throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
        }
        if (awarenessModule == null) {
            throw new IllegalStateException(AwarenessModule.class.getCanonicalName() + " must be set");
        }
        return new TabBarInjector(this);
    }
}
