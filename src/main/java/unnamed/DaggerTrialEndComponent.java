/*
 * Injects a TrialEndActivity: its tracker is the application component's player listener, and its
 * presenter wraps an interactor the module builds from the preference store and media info. The
 * module and application component come through public builder fields that build checks.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.garlemex.feature.trialend.TrialEndActivity;

/**
 * The trial-end component, put together by hand from {@link TrialEndModule} and the application
 * component (no annotation processor runs in this build).
 */
public final class DaggerTrialEndComponent implements TrialEndComponent {
    @NonNull
    private final TrialEndModule trialEndModule;
    @NonNull
    private final CoreComponent appComponent;

    /**
     * Package-private; built through Builder.build, which has already rejected null parts.
     */
    DaggerTrialEndComponent(@NonNull Builder builder) {
        this.trialEndModule = builder.trialEndModule;
        this.appComponent = builder.appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(TrialEndActivity activity) {
        activity.tracker = appComponent.getPlayerListener();
        // provideInteractor is called on the module instance, and each inject call builds a new
        // interactor and presenter.
        activity.presenter = TrialEndModule.providePresenter(
                trialEndModule.provideInteractor(appComponent.getPreferenceStore(), appComponent.getMediaInfo()));
    }

    /**
     * Builder of {@link DaggerTrialEndComponent}; both parts must be set.
     */
    public static final class Builder {
        public TrialEndModule trialEndModule;
        public CoreComponent appComponent;

        /**
         * Throws IllegalStateException naming the first missing part, the module before the
         * application component.
         */
        public final TrialEndComponent build() {
            if (trialEndModule == null) {
                throw new IllegalStateException(TrialEndModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerTrialEndComponent(this);
        }
    }
}
