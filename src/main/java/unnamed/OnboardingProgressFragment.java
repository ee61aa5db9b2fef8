/*
 * Shows a circular progress bar that fills on a timer while the onboarding progress presenter
 * runs. onStart starts the presenter and subscribes to ticks on the computation scheduler; these
 * are moved to the main thread, animate the bar and are recorded in progressValue. onStop stops
 * the presenter and disposes the subscription. progressValue is saved in the bundle and read back
 * in onCreateView, so a recreated fragment continues the count instead of starting again at 0.
 */
package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.Scheduler;

import io.reactivex.Observable;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garlemex.android.ui.widget.CircleProgressBarLayout;
import com.garlemex.feature.onboarding.OnboardingActivity;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Fragment for the circled progress bar displayed during the onboarding.
 */
public final class OnboardingProgressFragment extends BaseOnboardingFragment
    implements OnboardingContract.ProgressView {

    @Inject
    OnboardingContract.ProgressPresenter presenter;

    /**
     * Bundle key for progressValue, written in onSaveInstanceState and read in onCreateView.
     */
    private final String progressBarValueKey = "progress_bar_value_key";

    /**
     * Last tick value received, from 0 to 311. The next onStart counts on from it.
     */
    private long progressValue = 0;

    private CircleProgressBarLayout progressBar;

    /**
     * Held so that onStop can dispose the timer. Each onStart replaces it with a new subscription.
     */
    private Disposable loadSubscription;

    private final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerProgressFragmentComponent.Builder builder = DaggerProgressFragmentComponent.builder();
        builder.onboardingComponent = NullChecks.requireNonNull(((OnboardingActivity) getActivity()).getOnboardingComponent());
        builder.presenterModule = NullChecks.requireNonNull(new PresenterModule(restoreState(savedInstanceState)));
        builder.progressModule = NullChecks.requireNonNull(new ProgressModule(this));
        builder.build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        ViewOnboardingProgressBinding binding =
            (ViewOnboardingProgressBinding) e.a(inflater, R.layout.view_onboarding_progress, container);
        progressBar = binding.progressBar;
        // Only a restored bundle overwrites progressValue. Otherwise the field keeps whatever
        // value this instance already held.
        if (savedInstanceState != null) {
            progressValue = savedInstanceState.getLong(progressBarValueKey, 0);
        }

        int logoSize =
            getContext().getResources().getDimensionPixelSize(R.dimen.onboarding_logo_progress_size);
        Glide.with(this).load(R.drawable.ic_onboarding_logo).override(logoSize, logoSize).into(binding.logo);
        return ((o) binding).d;
    }

    @Override
    public final int getPageType() {
        return 3;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
        // Written after the superclass and the presenter, so the bar value survives recreation.
        outState.putLong(progressBarValueKey, progressValue);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        // Ticks every 16 ms up to 311, counting on from the saved progress value
        long start = progressValue;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        if (312L < 0L) {
            throw new IllegalArgumentException("count >= 0 required but it was 312");
        }
        Observable ticks;
        if (312L == 0L) {
            ticks = Observable.empty().delay(0L, unit, scheduler);
        } else {
            // The range holds 312 - start values, so the last one is 311. From 0 that is 0..311,
            // about 5 s at 16 ms a tick.
            long end = start + 311L;
            if (start > 0L && end < 0L) {
                throw new IllegalArgumentException("Overflow! start + count is bigger than Long.MAX_VALUE");
            }
            ObjectHelper.requireNonNull(unit, "unit is null");
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // Emits start, start+1 and so on, with no initial delay and 16 ms between values. A
            // saved value of 200 gives 112 ticks (200..311), about 1.8 s. After a finished run at
            // 311, the count is 1 and only 311 is emitted again.
            ticks = Observable.intervalRange(start, 312L - start, Math.max(0L, 0L), Math.max(0L, 16L), unit, scheduler);
        }
        // Each tick becomes a percentage of 311: 0 gives 0, 155 gives about 49.8 and 311 gives
        // 100. The 16 ms animation matches the tick period.
        loadSubscription = ticks
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(interval -> progressBar.setProgressWithAnimation((Long) interval * 100f / 311L, 16L, interpolator))
            .subscribe(value -> progressValue = (Long) value);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
        // Disposing stops further ticks, so progressValue keeps the last value reached before the
        // stop.
        ViewRxUtils.dispose(loadSubscription);
    }
}
