/*
 * Computes an access level once, in the constructor: 100 when the gatekeep config enables android
 * labs, otherwise 10 with extended access, otherwise 1. getLevel returns that fixed value, which
 * LabsFeatures compares with each feature's required level.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import javax.inject.Inject;

public final class PerformanceLevelProvider implements PerformanceLevelSource {
    @NonNull private final Context context;
    @NonNull private final GatekeepManager config;

    private int level;

    @Inject
    public PerformanceLevelProvider(@NonNull Context context, @NonNull GatekeepManager config) {
        this.context = context;
        this.config = config;
        this.level = this.config.config.androidLabs ? 100 : AccessChecks.hasExtendedAccess(this.context) ? 10 : 1;
    }

    @Override
    public final int getLevel() {
        return this.level;
    }
}
