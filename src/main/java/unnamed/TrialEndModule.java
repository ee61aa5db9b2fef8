/*
 * Builds the trial-end interactor for the view given at construction, then wraps it in a
 * presenter. The interactor has to exist first, because the presenter takes it as its only input.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Provides the trial-end screen's presenter, built for its view.
 */
public final class TrialEndModule {
    @NonNull
    final TrialEndView view;

    public TrialEndModule(@NonNull TrialEndView view) {
        this.view = view;
    }

    final TrialEndInteractor provideInteractor(ParserComponents components, MediaInfo2 mediaInfo) {
        return new TrialEndInteractor(components, mediaInfo, view);
    }

    static TrialEndPresenter providePresenter(TrialEndInteractor interactor) {
        return new TrialEndPresenter(interactor);
    }
}
