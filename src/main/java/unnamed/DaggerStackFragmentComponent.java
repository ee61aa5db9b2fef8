/*
 * Fills an OnboardingStackFragment's presenter from three parts set on the builder: the presenter
 * module's view, the stack module's view, and the onboarding component, which supplies the config
 * builder, state manager, context, preferences, music player and schedulers. The builder's fields
 * are public and set directly, and build refuses any that is still null.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * The stack step's component, put together by hand from {@link PresenterModule},
 * {@link StackModule} and the onboarding activity's component (no annotation processor runs in this
 * build). Each fragment instance builds its own.
 */
public final class DaggerStackFragmentComponent implements StackFragmentComponent {
    @NonNull
    private final OnboardingComponent onboardingComponent;
    @NonNull
    private final PresenterModule presenterModule;
    @NonNull
    private final StackModule stackModule;

    /**
     * The parts were checked non-null by Builder.build, the only caller.
     */
    private DaggerStackFragmentComponent(@NonNull Builder builder) {
        this.onboardingComponent = builder.onboardingComponent;
        this.presenterModule = builder.presenterModule;
        this.stackModule = builder.stackModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(OnboardingStackFragment fragment) {
        // presenterModule.view goes first and stackModule.view fourth; each call builds a new
        // config and asks the onboarding component for a new scheduler provider.
        fragment.presenter = StackModule.providePresenter(presenterModule.view,
            StackModule.provideConfig(onboardingComponent.getConfigBuilder()), onboardingComponent.getStateManager(),
            stackModule.view, onboardingComponent.getContext(), onboardingComponent.getPreferences(),
            onboardingComponent.getImageLoader(), onboardingComponent.getSchedulers());
    }

    /** The three parts must be set. */
    public static final class Builder {
        /**
         * Assigned directly by callers, with no null check until build.
         */
        public OnboardingComponent onboardingComponent;
        public PresenterModule presenterModule;
        public StackModule stackModule;

        private Builder() {
        }

        /**
         * Checks in field order and throws IllegalStateException naming the first missing part.
         */
        public final StackFragmentComponent build() {
            if (onboardingComponent == null) {
                throw new IllegalStateException(OnboardingComponent.class.getCanonicalName() + " must be set");
            }
            if (presenterModule == null) {
                throw new IllegalStateException(PresenterModule.class.getCanonicalName() + " must be set");
            }
            if (stackModule == null) {
                throw new IllegalStateException(StackModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerStackFragmentComponent(this);
        }
    }
}
