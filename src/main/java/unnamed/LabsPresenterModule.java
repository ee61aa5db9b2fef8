/*
 * Dagger module that carries the view, saved Bundle and context supplied by the fragment into the
 * labs subcomponent. It builds LabsPresenterImpl from these and the other injected dependencies.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import dagger.Module;
import dagger.Provides;

@Module
public class LabsPresenterModule {
    @NonNull final LabsContract.LabsView view;
    @NonNull private final Context context;
    /**
     * Null on a first launch, in which case the presenter starts with no timer and no alarm flag.
     */
    @Nullable final Bundle savedState;

    public LabsPresenterModule(@NonNull LabsContract.LabsView view, @Nullable Bundle savedState, @NonNull Context context) {
        this.view = view;
        this.savedState = savedState;
        this.context = context;
    }

    @Provides
    static LabsContract.LabsPresenter providePresenter(LabsContract.LabsView view, @Nullable Bundle savedState, LabsFeatures featureChecker, SessionConfig settings, LabsTracker queueHelper, LabsManager labsManager) {
        return new LabsPresenterImpl(view, savedState, featureChecker, settings, queueHelper, labsManager);
    }
}
