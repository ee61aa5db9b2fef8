package unnamed;

import com.garlemex.feature.trialend.TrialEndActivity;

/**
 * Fills the trial-end screen's fields.
 */
public interface TrialEndComponent {
    void inject(TrialEndActivity activity);
}
