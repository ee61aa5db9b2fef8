package unnamed;

import android.support.annotation.NonNull;

/**
 * Whether the user switched a labs feature on, as stored by the labs screen.
 */
public interface LabsManager {
    boolean isEnabled(@NonNull LabsFeature feature);

    void setEnabled(@NonNull LabsFeature feature, boolean enabled);
}
