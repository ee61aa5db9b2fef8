package unnamed;

import android.support.annotation.NonNull;

/**
 * Switch of the social mix labs feature: stores the new state and reports the toggle.
 */
public final class SocialMixAction implements SwitchItem.ToggleListener {
    @NonNull private final LabsPresenterImpl presenter;

    public SocialMixAction(@NonNull LabsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onToggle(boolean on) {
        LabsPresenterImpl.setFeatureEnabled(presenter, LabsFeature.SOCIAL_MIX, on);
        return true;
    }
}
