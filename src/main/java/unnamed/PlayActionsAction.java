package unnamed;

import android.support.annotation.NonNull;

/**
 * Switch of the play-actions labs feature: stores the new state and reports the toggle.
 */
public final class PlayActionsAction implements SwitchItem.ToggleListener {
    @NonNull private final LabsPresenterImpl presenter;

    public PlayActionsAction(@NonNull LabsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onToggle(boolean on) {
        LabsPresenterImpl.setFeatureEnabled(presenter, LabsFeature.PLAY_ACTIONS, on);
        return true;
    }
}
