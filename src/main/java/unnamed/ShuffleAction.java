package unnamed;

import android.support.annotation.NonNull;

/**
 * Switch of the shuffle-my-music labs feature: stores the new state and reports the toggle.
 */
public final class ShuffleAction implements SwitchItem.ToggleListener {
    @NonNull private final LabsPresenterImpl presenter;

    public ShuffleAction(@NonNull LabsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onToggle(boolean on) {
        LabsPresenterImpl.setFeatureEnabled(presenter, LabsFeature.SHUFFLE_MY_MUSIC, on);
        return true;
    }
}
