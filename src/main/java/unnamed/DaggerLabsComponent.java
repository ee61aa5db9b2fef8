/*
 * Wires the labs feature. The builder takes a module holding a context and the application
 * component, and the component then hands out labs managers and builders for a subcomponent that
 * fills a LabsFragment's presenter. Nothing is cached: every getLabsManager call and every
 * injection builds a new LabsFeatures with its own PerformanceLevelProvider, so the features a
 * presenter gets and those inside its manager are separate objects. Both builder setters must run
 * before build, and a subcomponent builder needs its presenter module before its own build.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * The labs component, written out by hand as the Dagger code generator would (no annotation
 * processing runs here): {@link LabsModule} and the application component give its parts, and
 * its subcomponent injects {@link LabsFragment} with a presenter of {@link LabsPresenterModule}.
 */
public final class DaggerLabsComponent implements LabsComponent {
    @NonNull private final LabsModule labsModule;
    @NonNull private final CoreComponent appComponent;

    /**
     * Both fields were checked non-null by Builder.build, the only caller.
     */
    private DaggerLabsComponent(@NonNull Builder builder) {
        this.labsModule = builder.labsModule;
        this.appComponent = builder.appComponent;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a fresh LabsFeatures on every call, reading the context from the module and the
     * gatekeeper from the application component.
     */
    private LabsFeatures getLabsFeatures() {
        return new LabsFeatures(labsModule.context,
                new PerformanceLevelProvider(appComponent.getContext(), appComponent.getGatekeepManager()),
                LabsModule.provideSettingsProvider());
    }

    @Override
    public final LabsSubcomponent.Builder getSubcomponentBuilder() {
        // Each call gives a new builder with no presenter module set.
        return new LabsSubcomponentBuilder();
    }

    @Override
    public final LabsManager getLabsManager() {
        // Runs the module's provider on every call, each time with a newly built LabsFeatures.
        return LabsModule.provideLabsManager(appComponent.getAppContext(), appComponent.getMigrationListener(), getLabsFeatures());
    }

    public static final class Builder {
        private LabsModule labsModule;
        private CoreComponent appComponent;

        private Builder() {
        }

        public final Builder labsModule(@NonNull LabsModule labsModule) {
            // Preconditions.checkNotNull throws NullPointerException at once, so a null argument
            // fails here rather than at build.
            this.labsModule = dagger.internal.Preconditions.checkNotNull(labsModule);
            return this;
        }

        public final Builder appComponent(@NonNull CoreComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }

        public final LabsComponent build() {
            // A skipped setter is reported with the missing module's class name.
            if (labsModule == null) {
                throw new IllegalStateException(LabsModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLabsComponent(this);
        }
    }

    /**
     * Not static, so its subcomponents reach the outer component's appComponent and
     * getLabsFeatures.
     */
    private final class LabsSubcomponentBuilder implements LabsSubcomponent.Builder {
        private LabsPresenterModule labsPresenterModule;

        @Override
        public final LabsSubcomponent build() {
            if (labsPresenterModule == null) {
                throw new IllegalStateException(LabsPresenterModule.class.getCanonicalName() + " must be set");
            }
            return new LabsSubcomponentImpl(labsPresenterModule);
        }

        @Override
        public final LabsSubcomponent.Builder labsPresenterModule(LabsPresenterModule labsPresenterModule) {
            this.labsPresenterModule = dagger.internal.Preconditions.checkNotNull(labsPresenterModule);
            return this;
        }
    }

    private final class LabsSubcomponentImpl implements LabsSubcomponent {
        @NonNull private final LabsPresenterModule module;

        LabsSubcomponentImpl(@NonNull LabsPresenterModule module) {
            this.module = module;
        }

        @Override
        public final void inject(LabsFragment labsFragment) {
            // Builds the presenter from the module's view and saved state plus a new
            // SessionConfig, a tracker wrapping the application tracker, and a manager;
            // getLabsFeatures runs twice here, once directly and once inside getLabsManager.
            labsFragment.presenter = LabsPresenterModule.providePresenter(module.view, module.savedState,
                    getLabsFeatures(), new SessionConfig(), new LabsTracker(appComponent.getTracker()), getLabsManager());
        }
    }
}
