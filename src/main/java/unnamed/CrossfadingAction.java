package unnamed;

import android.support.annotation.NonNull;

/**
 * Crossfading duration row: stores the chosen duration (ms) where the player reads it when it
 * starts ("418195CAEDB").
 */
public final class CrossfadingAction implements FormattedValueItem.ValueFormatter {
    @NonNull private final LabsPresenterImpl presenter;

    public CrossfadingAction(@NonNull LabsPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final int format(int item) {
        AppPreferences.getInstance().putInt("418195CAEDB", item);
        return item;
    }
}
