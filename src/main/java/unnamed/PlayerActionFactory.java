/*
 * Implements TrackerFactory by delegating to TechlogEvent.createPlayerAction, so each call yields
 * a new player_action techlog event.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class PlayerActionFactory implements TrackerFactory {

    @Override
    public final TechlogEvent create(@NonNull NetworkInfoProvider networkInfo, @NonNull String displayedActionType, @NonNull String source) {
        return TechlogEvent.createPlayerAction(networkInfo, displayedActionType, source);
    }

}
