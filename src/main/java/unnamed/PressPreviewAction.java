package unnamed;

import android.support.annotation.NonNull;

/**
 * Switch of the press-to-preview labs feature: stores the new state and reports the toggle.
 */
public final class PressPreviewAction implements SwitchItem.ToggleListener {
    @NonNull private final LabsPresenterImpl presenter;

    public PressPreviewAction(@NonNull LabsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onToggle(boolean on) {
        LabsPresenterImpl.setFeatureEnabled(presenter, LabsFeature.PRESS_PREVIEW, on);
        return true;
    }
}
