/*
 * Hands a loaded trial offer to the interactor's current view.
 */
package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * The loaded trial-end texts go to the view.
 */
public final class TrialOfferConsumer implements Consumer<TrialOffer> {
    @NonNull
    private final TrialEndInteractor interactor;

    public TrialOfferConsumer(@NonNull TrialEndInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void accept(TrialOffer offer) {
        // The view is read at call time, so an offer that arrives while the view is null is
        // dropped.
        if (interactor.view != null) {
            interactor.view.setResultModel(offer);
        }
    }
}
