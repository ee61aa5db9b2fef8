/*
 * Fills an OnboardingListFragment's presenter from three parts set on the builder: the presenter
 * module's view, the list module's view, and the onboarding component, which supplies the config
 * builder, state manager, context and preferences. The builder's fields are public and set
 * directly, and build refuses any that is still null.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * The list step's component, put together by hand from {@link PresenterModule},
 * {@link ListModule} and the onboarding activity's component (no annotation processor runs in this
 * build). Each fragment instance builds its own.
 */
public final class DaggerListFragmentComponent implements ListFragmentComponent {
    @NonNull
    private final OnboardingComponent onboardingComponent;
    @NonNull
    private final PresenterModule presenterModule;
    @NonNull
    private final ListModule listModule;

    /**
     * The parts were checked non-null by Builder.build, the only caller.
     */
    private DaggerListFragmentComponent(@NonNull Builder builder) {
        this.onboardingComponent = builder.onboardingComponent;
        this.presenterModule = builder.presenterModule;
        this.listModule = builder.listModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(OnboardingListFragment fragment) {
        // presenterModule.view goes in first and listModule.view fourth; a new config is built
        // from a new config builder on every inject call.
        fragment.presenter = ListModule.providePresenter(presenterModule.view,
            ListModule.provideConfig(onboardingComponent.getConfigBuilder()), onboardingComponent.getStateManager(),
            listModule.view, onboardingComponent.getContext(), onboardingComponent.getPreferences());
    }

    /** The three parts must be set. */
    public static final class Builder {
        /**
         * Assigned directly by callers, with no null check until build.
         */
        public OnboardingComponent onboardingComponent;
        public PresenterModule presenterModule;
        public ListModule listModule;

        private Builder() {
        }

        /**
         * Checks in field order and throws IllegalStateException naming the first missing part.
         */
        public final ListFragmentComponent build() {
            if (onboardingComponent == null) {
                throw new IllegalStateException(OnboardingComponent.class.getCanonicalName() + " must be set");
            }
            if (presenterModule == null) {
                throw new IllegalStateException(PresenterModule.class.getCanonicalName() + " must be set");
            }
            if (listModule == null) {
                throw new IllegalStateException(ListModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerListFragmentComponent(this);
        }
    }
}
