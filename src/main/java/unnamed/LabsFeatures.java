/*
 * Decides which lab features the current user may see. A feature passes only when the performance
 * level reaches its required level. Past that check, four features also need a licence that has
 * the MOD feature, four are always allowed, and song mix depends on device support. hasAnyFeature
 * runs this check over every enum constant and stops at the first one that passes.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.EnumSet;

import javax.inject.Inject;

public final class LabsFeatures {
    @NonNull private final Context context;
    @NonNull private final PerformanceLevelSource levelProvider;
    @NonNull private final FeedSource settingsProvider;

    @Inject
    public LabsFeatures(@NonNull Context context,
                        @NonNull PerformanceLevelSource levelProvider,
                        @NonNull FeedSource settingsProvider) {
        this.context = context;
        this.levelProvider = levelProvider;
        this.settingsProvider = settingsProvider;
    }

    public final boolean hasAnyFeature() {
        for (LabsFeature feature : EnumSet.allOf(LabsFeature.class)) {
            if (isFeatureAvailable(feature))
                return true;
        }

        return false;
    }

    public final boolean isFeatureAvailable(@NonNull LabsFeature feature) {
        // Checked first, so a level below the threshold hides the feature whatever the licence or
        // support.
        if (levelProvider.getLevel() < feature.requiredLevel) {
            return false;
        }

        switch (feature) {
            case SLEEP_TIMER:
            case ALARM_CLOCK:
            case SHUFFLE_MY_MUSIC:
            case PLAY_ACTIONS: {
                Licence licence = settingsProvider.getFeed();
                return licence != null && licence.hasFeature(Licence.Feature.MOD);
            }
            case QUEUE_EDITION:
            case CROSSFADING:
            case PRESS_PREVIEW:
            case SOCIAL_MIX: {
                return true;
            }
            case SONG_MIX:
                return SongMixSupport.isSupported(context.getApplicationContext());
        }

        // Reached only by a constant with no case in the switch, so a new enum value needs a case
        // here.
        throw new IllegalArgumentException("case not handled");
    }
}
