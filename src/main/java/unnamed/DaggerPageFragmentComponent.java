package unnamed;

import android.support.annotation.NonNull;

/**
 * The page step's component, put together by hand from {@link PresenterModule},
 * {@link PageModule} and the onboarding activity's component (no annotation processor runs in this
 * build). Each fragment instance builds its own.
 */
public final class DaggerPageFragmentComponent implements PageFragmentComponent {
    @NonNull
    private final OnboardingComponent onboardingComponent;
    @NonNull
    private final PresenterModule presenterModule;
    @NonNull
    private final PageModule pageModule;

    private DaggerPageFragmentComponent(@NonNull Builder builder) {
        this.onboardingComponent = builder.onboardingComponent;
        this.presenterModule = builder.presenterModule;
        this.pageModule = builder.pageModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(OnboardingPageFragment fragment) {
        fragment.presenter = PageModule.providePresenter(pageModule.view, presenterModule.view,
            onboardingComponent.getStateManager());
    }

    /** The three parts must be set. */
    public static final class Builder {
        public OnboardingComponent onboardingComponent;
        public PresenterModule presenterModule;
        public PageModule pageModule;

        private Builder() {
        }

        public final PageFragmentComponent build() {
            if (onboardingComponent == null) {
                throw new IllegalStateException(OnboardingComponent.class.getCanonicalName() + " must be set");
            }
            if (presenterModule == null) {
                throw new IllegalStateException(PresenterModule.class.getCanonicalName() + " must be set");
            }
            if (pageModule == null) {
                throw new IllegalStateException(PageModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerPageFragmentComponent(this);
        }
    }
}
