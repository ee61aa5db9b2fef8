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
    private final AppComponent2 appComponent;

    DaggerTrialEndComponent(@NonNull DaggerTrialEndComponent$Builder builder) {
        this.trialEndModule = builder.trialEndModule;
        this.appComponent = builder.appComponent;
    }

    public static DaggerTrialEndComponent$Builder builder() {
        return new DaggerTrialEndComponent$Builder();
    }

    @Override
    public void inject(TrialEndActivity activity) {
        activity.tracker = appComponent.getPlayerListener();
        activity.presenter = TrialEndModule.providePresenter(
                trialEndModule.provideInteractor(appComponent.getPreferenceStore(), appComponent.getMediaInfo()));
    }
}
