package unnamed;

import android.support.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * When the texts could not be loaded, the view still shows its dialog, which asks for them again.
 */
public final class TrialOfferErrorConsumer implements Consumer<Throwable> {
    @NonNull
    private final TrialEndInteractor interactor;

    public TrialOfferErrorConsumer(@NonNull TrialEndInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void accept(Throwable error) {
        DebugLog.logWarning();
        if (interactor.view != null) {
            interactor.view.showDialog();
        }
    }
}
