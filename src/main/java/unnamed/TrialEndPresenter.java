package unnamed;

import android.support.annotation.NonNull;

/**
 * Presenter of the trial-end screen; the screen drives its interactor.
 */
public final class TrialEndPresenter {
    @NonNull
    public final TrialEndInteractor interactor;

    public TrialEndPresenter(@NonNull TrialEndInteractor interactor) {
        this.interactor = interactor;
    }
}
