package unnamed;

import android.support.annotation.NonNull;

/**
 * Keeps the labs switches in the app preferences, under the keys of
 * {@link LabsPrefs#getPreferenceKey}, where LabsPrefs reads them too.
 */
public final class LabsManagerImpl implements LabsManager {
    @NonNull private final KeyProvider keyProvider;
    @NonNull private final MigrationListener settingsStore;
    @NonNull private final LabsFeatures labsFeatures;

    public LabsManagerImpl(@NonNull KeyProvider keyProvider, @NonNull MigrationListener settingsStore, @NonNull LabsFeatures labsFeatures) {
        this.keyProvider = keyProvider;
        this.settingsStore = settingsStore;
        this.labsFeatures = labsFeatures;
    }

    /**
     * The stored flag; an unset flag counts as off.
     */
    @Override
    public final boolean isEnabled(@NonNull LabsFeature feature) {
        return AppPreferences.getInstance().getBoolean(LabsPrefs.getPreferenceKey(feature), false);
    }

    @Override
    public final void setEnabled(@NonNull LabsFeature feature, boolean enabled) {
        AppPreferences.getInstance().putBoolean(LabsPrefs.getPreferenceKey(feature), enabled);
    }
}
