/*
 * Shows the trial-end dialog filled with an offer model loaded from a texts-by-origin request, and
 * keeps that model across recreation. onCreate injects the presenter and tracker, drops a restored
 * dialog that has no saved model, and keeps the saved state. onResume either hands the saved model
 * to the view or starts the request, whose consumers pass the result through the interactor;
 * onPause disposes the request. setResultModel stores the model, which onSaveInstanceState saves,
 * and shows the dialog. showDialog shows one that fetches the model again.
 */
package com.garlemex.feature.trialend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import unnamed.MainApplication;
import unnamed.TextsByOriginRequest;
import unnamed.ViewRxUtils;
import unnamed.ParserComponents;
import unnamed.ModelConverter;
import unnamed.RequestBuilder;
import unnamed.PlayerListener;
import unnamed.TrialOffer;
import unnamed.CachePolicy;
import unnamed.RequestExecutor;
import unnamed.TrialEndDialogFragment;
import unnamed.DaggerTrialEndComponent;
import unnamed.TrialEndModule;
import unnamed.TrialEndInteractor;
import unnamed.TrialOfferConsumer;
import unnamed.TrialOfferErrorConsumer;
import unnamed.TrialEndView;
import unnamed.TrialEndPresenter;
import unnamed.NullChecks;
import unnamed.BaseActivity;

public class TrialEndActivity extends BaseActivity implements TrialEndView {
    /**
     * Kept from onCreate and read by each onResume to choose between loading the model and reusing
     * the saved one.
     */
    private Bundle savedState;
    /**
     * Last model passed to setResultModel; while it is null, onSaveInstanceState saves nothing.
     */
    private TrialOffer resultModel;

    @Inject
    public PlayerListener tracker;
    @Inject
    public TrialEndPresenter presenter;

    /**
     * Shows at most one dialog. If one with the tag is already added, it is left as it is and gets
     * neither the model nor the flag.
     */
    private void showTrialEndDialog(boolean refetchResultModel) {
        TrialEndDialogFragment f = (TrialEndDialogFragment) getSupportFragmentManager().findFragmentByTag(TrialEndDialogFragment.TAG);
        if (f == null) {
            TrialEndDialogFragment.newInstance(resultModel, refetchResultModel).show(getSupportFragmentManager(), TrialEndDialogFragment.TAG);
        }
    }

    @Override
    public final void showDialog() {
        // true asks the dialog to fetch the model itself; resultModel can still be null at this
        // point.
        showTrialEndDialog(true);
    }

    @Override
    public final void setResultModel(TrialOffer resultModel) {
        this.resultModel = resultModel;
        showTrialEndDialog(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerTrialEndComponent.Builder builder = DaggerTrialEndComponent.builder();
        builder.trialEndModule = NullChecks.requireNonNull(new TrialEndModule(this));
        builder.appComponent = NullChecks.requireNonNull(MainApplication.from(this).applicationComponent);
        builder.build().inject(this);
        // A dialog restored without texts (its retry recreates the screen) gives way to the one
        // the texts loaded now will show.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(TrialEndDialogFragment.TAG);
        if (restored != null && (savedInstanceState == null || !savedInstanceState.containsKey("trialEndResultModel.data"))) {
            // commitNow removes the dialog at once, so showTrialEndDialog no longer finds it by
            // tag and can show a new one with the loaded model.
            getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        savedState = savedInstanceState;
    }

    @Override
    protected void onPause() {
        // The request started in onResume is disposed, so a paused screen gets no result; the next
        // onResume starts it again if no model was saved.
        ViewRxUtils.dispose(presenter.interactor.subscription);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle state = savedState;
        TrialEndInteractor interactor = presenter.interactor;
        // savedState changes only in onCreate, so every resume of an instance created without a
        // saved model sends the request again.
        if (state == null || !state.containsKey("trialEndResultModel.data")) {
            // no saved result model: load it
            String origin = String.format("%s,%s", "trial_end", "supported_by_ads");
            ParserComponents components = interactor.requestComponents;
            RequestExecutor executor = components.apiClient;
            TextsByOriginRequest textsRequest = new TextsByOriginRequest(interactor.locale, origin);
            // The legacy texts request is paired with a converter to TrialOffer, wrapped by the
            // resolver, and given the default cache policy.
            RequestBuilder<TrialOffer> builder = RequestBuilder.ofLegacy(textsRequest, components.resolver.wrap(new ModelConverter<>(TrialOffer.class)));
            builder.cachePolicy = CachePolicy.defaultPolicy();
            // Runs on the executor's IO scheduler and delivers on its main scheduler; success and
            // failure go to the interactor's two consumers.
            interactor.subscription = executor.execute(builder.build()).subscribeOn(executor.ioScheduler).observeOn(executor.mainScheduler)
                    .subscribe(new TrialOfferConsumer(interactor), new TrialOfferErrorConsumer(interactor));
        } else {
            TrialOffer saved = state.getParcelable("trialEndResultModel.data");
            // The saved model goes straight to the view, which stores it and shows the dialog
            // without a refetch.
            if (interactor.view != null) {
                interactor.view.setResultModel(saved);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a model has arrived; without it the next onCreate drops a restored
        // dialog and onResume loads the texts again.
        if (resultModel != null) {
            outState.putParcelable("trialEndResultModel.data", resultModel);
        }
    }
}
