/*
 * Dagger factory for TrialAlarmScheduler: get() delegates to the static
 * AppModule.provideTrialAlarmScheduler, and a null return throws a NullPointerException carrying
 * the @Provides message.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The trial reminder scheduler of the service container.
 */
public final class AppModule_ProvideTrialAlarmSchedulerFactory implements Factory<TrialAlarmScheduler> {
    private final AppModule module;

    private AppModule_ProvideTrialAlarmSchedulerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final TrialAlarmScheduler get() {
        return Preconditions.checkNotNull(AppModule.provideTrialAlarmScheduler(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call builds a new factory; a null module is caught only when assertions are enabled.
     */
    public static Factory<TrialAlarmScheduler> create(AppModule module) {
        return new AppModule_ProvideTrialAlarmSchedulerFactory(module);
    }
}
