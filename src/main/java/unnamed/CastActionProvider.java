package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.MediaRouteActionProvider;

/**
 * The cast button of the action bar (menu item 33 of OnboardingHost): the media route button,
 * with the route selector and the controller dialog factory the host hands it.
 */
public final class CastActionProvider extends MediaRouteActionProvider {

    public CastActionProvider(@NonNull Context context) {
        super(context);
    }
}
