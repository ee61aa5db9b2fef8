/*
 * Dagger factory that hands out the OnboardingHost stored in ActivityModule; each get() returns
 * that same stored instance.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideActivityFactory implements Factory<OnboardingHost> {
    private static final boolean assertionsDisabled;
    private final ActivityModule module;

    static {
        // True unless assertions are enabled for this class; the module null check runs only when
        // this is false.
        boolean disabled;
        if (ProvideActivityFactory.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    private ProvideActivityFactory(ActivityModule activityModule) {
        if (assertionsDisabled || activityModule != null) {
            this.module = activityModule;
            return;
        }
        throw new AssertionError();
    }

    public static Factory<OnboardingHost> create(ActivityModule module) {
        return new ProvideActivityFactory(module);
    }

    @Override
    public final OnboardingHost get() {
        ActivityModule activityModule = this.module;
        // Throws NullPointerException with this message when the module was created with a null
        // activity.
        return Preconditions.checkNotNull(activityModule.activity, "Cannot return null from a non-@Nullable @Provides method");
    }
}
