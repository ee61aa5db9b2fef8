/*
 * Runs a retained onboarding step with a header, a body text and a progress bar. The bar fills to
 * its maximum over three seconds and then calls the host's countDownLoad once. The host activity
 * must implement LoadingStepListener here and OnboardingCallback through RetainedFragment, or
 * attaching throws ClassCastException. Progress is saved with the instance state, and the
 * animation restarts from that value, so a recreated view carries on instead of starting at zero.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.TextView;

@Deprecated
public final class LoadingStepFragment extends RetainedFragment {

    /**
     * Set when the view is created; onDestroy subtracts it from the current time.
     */
    long startTime;
    private TextView headerText;
    private TextView bodyText;
    private ProgressBar progressBar;
    private LoadingStepListener listener;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a LoadingStepListener fails here with a ClassCastException whose
            // message names this class.
            listener = (LoadingStepListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + this.getClass().getName() + ".EventListener");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onboarding_loading_step, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startTime = System.currentTimeMillis();
        headerText = (TextView) view.findViewById(R.id.loading_title);
        headerText.setText(FormattedText.of("onboarding.loadingstep.header"));
        bodyText = (TextView) view.findViewById(R.id.loading_subtitle);
        bodyText.setText(FormattedText.of("onboarding.loadingstep.text"));
        progressBar = (ProgressBar) view.findViewById(R.id.loading_bar);
        // Restore animation progress
        if (savedInstanceState != null)
            progressBar.setProgress(savedInstanceState.getInt("progress", 0));
        // Starts from the bar's current progress: 0 on a fresh view, or the restored value after
        // recreation.
        ProgressAnimation animation = new ProgressAnimation(this, progressBar, progressBar.getProgress());
        animation.setDuration(3000L);
        progressBar.startAnimation(animation);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        new StringBuilder("total duration :").append(System.currentTimeMillis() - startTime);
        DebugLog.endTimer();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "progress" so that onViewCreated can restore it.
        outState.putInt("progress", progressBar.getProgress());
    }

    /**
     * The host activity. countDownLoad is called once the loading animation has run to its end;
     * the activity leaves when both it and the sending of the choices are done.
     */
    public interface LoadingStepListener {
        void onLoadRequested();

        void onRetryRequested();

        void onStepClosed();

        void countDownLoad();
    }

    /**
     * Fills the loading bar from a start value to its maximum over the animation's duration, then
     * tells the host that the loading step has been shown long enough.
     */
    static final class ProgressAnimation extends Animation {
        private final LoadingStepFragment fragment;
        private final ProgressBar progressBar;
        private final int from;
        /**
         * Keeps countDownLoad to a single call even if more frames arrive at the end time.
         */
        private boolean ended;

        ProgressAnimation(LoadingStepFragment fragment, ProgressBar progressBar, int from) {
            this.fragment = fragment;
            this.progressBar = progressBar;
            this.from = from;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Example: from 40 with a maximum of 100 at interpolated time 0.5 gives 40 + 60 * 0.5
            // = 70. At time 1.0 the bar reaches the maximum.
            progressBar.setProgress((int) (from + (progressBar.getMax() - from) * interpolatedTime));
            if (interpolatedTime >= 1.0f && !ended) {
                ended = true;
                if (fragment.listener != null) {
                    fragment.listener.countDownLoad();
                }
            }
        }
    }
}
