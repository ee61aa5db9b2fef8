package unnamed;

import android.support.annotation.NonNull;

/**
 * Switch of the song mix labs feature: stores the new state and reports the toggle.
 */
public final class SongMixAction implements SwitchItem.ToggleListener {
    @NonNull private final LabsPresenterImpl presenter;

    public SongMixAction(@NonNull LabsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onToggle(boolean on) {
        LabsPresenterImpl.setFeatureEnabled(presenter, LabsFeature.SONG_MIX, on);
        return true;
    }
}
