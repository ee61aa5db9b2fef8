/*
 * Fills an OnboardingProgressFragment's presenter from three parts set on the builder: the
 * presenter module's view, the progress module's view, and the onboarding component, which
 * supplies the state manager, event sender, trial alarm scheduler, key provider and config
 * builder. The builder's fields are public and set directly, and build refuses any that is still
 * null.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * The progress step's component, put together by hand from {@link PresenterModule},
 * {@link ProgressModule} and the onboarding activity's component (no annotation processor runs in this
 * build). Each fragment instance builds its own.
 */
public final class DaggerProgressFragmentComponent implements ProgressFragmentComponent {
    @NonNull
    private final OnboardingComponent onboardingComponent;
    @NonNull
    private final PresenterModule presenterModule;
    @NonNull
    private final ProgressModule progressModule;

    /**
     * The parts were checked non-null by Builder.build, the only caller.
     */
    private DaggerProgressFragmentComponent(@NonNull Builder builder) {
        this.onboardingComponent = builder.onboardingComponent;
        this.presenterModule = builder.presenterModule;
        this.progressModule = builder.progressModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(OnboardingProgressFragment fragment) {
        // progressModule.view goes first and presenterModule.view second, the reverse of the list
        // and stack steps; a new event sender and config come with every call.
        fragment.presenter = ProgressModule.providePresenter(progressModule.view, presenterModule.view,
            onboardingComponent.getStateManager(), onboardingComponent.getEventSender(),
            onboardingComponent.getDataCache(), onboardingComponent.getPlayerState(),
            ProgressModule.provideConfig(onboardingComponent.getConfigBuilder()));
    }

    /** The three parts must be set. */
    public static final class Builder {
        /**
         * Assigned directly by callers, with no null check until build.
         */
        public OnboardingComponent onboardingComponent;
        public PresenterModule presenterModule;
        public ProgressModule progressModule;

        private Builder() {
        }

        /**
         * Checks in field order and throws IllegalStateException naming the first missing part.
         */
        public final ProgressFragmentComponent build() {
            if (onboardingComponent == null) {
                throw new IllegalStateException(OnboardingComponent.class.getCanonicalName() + " must be set");
            }
            if (presenterModule == null) {
                throw new IllegalStateException(PresenterModule.class.getCanonicalName() + " must be set");
            }
            if (progressModule == null) {
                throw new IllegalStateException(ProgressModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerProgressFragmentComponent(this);
        }
    }
}
