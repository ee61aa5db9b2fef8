package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.feature.flowwelcome.FlowWelcomeActivity;

/**
 * Injects the welcome screen of the flow, put together by hand from {@link FlowWelcomeModule}
 * and the application component (no annotation processor runs in this build).
 */
public final class FlowWelcomeInjector {
    @NonNull
    private final FlowWelcomeModule module;
    @NonNull
    private final CoreComponent appComponent;

    private FlowWelcomeInjector(@NonNull Builder builder) {
        this.module = builder.module;
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(@NonNull FlowWelcomeActivity activity) {
        activity.presenter = module.providePresenter();
        activity.welcomeDependency = new ContextWithPermissions(appComponent.getContext(), appComponent.getPlaybackPermissions());
    }

    /** Both parts must be set. */
    public static final class Builder {
        public FlowWelcomeModule module;
        public CoreComponent appComponent;

        private Builder() {
        }

        public final FlowWelcomeInjector build() {
            if (module == null) {
                throw new IllegalStateException(FlowWelcomeModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            return new FlowWelcomeInjector(this);
        }
    }
}
