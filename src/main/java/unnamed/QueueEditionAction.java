package unnamed;

import android.support.annotation.NonNull;

/**
 * Switch of the queue edition labs feature: stores the new state and reports the toggle.
 */
public final class QueueEditionAction implements SwitchItem.ToggleListener {
    @NonNull private final LabsPresenterImpl presenter;

    public QueueEditionAction(@NonNull LabsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onToggle(boolean on) {
        LabsPresenterImpl.setFeatureEnabled(presenter, LabsFeature.QUEUE_EDITION, on);
        return true;
    }
}
