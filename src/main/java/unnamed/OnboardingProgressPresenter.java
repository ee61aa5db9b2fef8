package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The last step of the new onboarding: sends the user's choices, has the home feed loaded again
 * for them once they are sent, and ends the flow when the server has answered the reonboard check
 * and the progress circle has run its course ({@link #MIN_DURATION_MS}).
 */
public final class OnboardingProgressPresenter implements OnboardingContract.ProgressPresenter {

    /** The time the progress circle takes to fill (312 ticks of 16 ms). */
    static final long MIN_DURATION_MS = 5000L;

    private static final String KEY_SENT = "onboarding_progress_sent_key";

    @NonNull
    private final OnboardingState state;
    @NonNull
    private final OnboardingNavigator navigator;
    @NonNull
    private final OnboardingEventSender eventSender;
    @NonNull
    private final TrialAlarmScheduler feedLoader;
    @NonNull
    private final CatalogSource syncService;
    @NonNull
    private final KeyProvider userKey;

    private boolean sent;

    @Nullable
    private Disposable subscription;

    public OnboardingProgressPresenter(@NonNull OnboardingContract.ProgressView view, @NonNull OnboardingState state,
        @NonNull OnboardingNavigator navigator, @NonNull OnboardingEventSender eventSender,
        @NonNull TrialAlarmScheduler dataCache, @NonNull CatalogSource syncService, @NonNull KeyProvider playerState) {
        this.state = state;
        this.navigator = navigator;
        this.eventSender = eventSender;
        this.feedLoader = dataCache;
        this.syncService = syncService;
        this.userKey = playerState;
        this.sent = state.savedState.getBoolean(KEY_SENT, false);
    }

    @Override
    public void start() {
        if (!sent) {
            sent = true;
            navigator.addEvent(OnboardingEvent.create(OnboardingEvent.OnboardingAction.display,
                OnboardingEvent.OnboardingStep.finalStep));
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            eventSender.send(() -> mainHandler.post(() -> feedLoader.refreshForUser(userKey.getKey())));
        }
        ViewRxUtils.dispose(subscription);
        subscription = Single.zip(
                syncService.fetchSummaries(),
                Single.timer(MIN_DURATION_MS, TimeUnit.MILLISECONDS),
                (step, tick) -> step)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(step -> navigator.onStepDone(state.pageType), error -> {
                DebugLog.logException(error);
                navigator.onStepDone(state.pageType);
            });
    }

    @Override
    public void stop() {
        ViewRxUtils.dispose(subscription);
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putBoolean(KEY_SENT, sent);
    }
}
