/*
 * Makes the media route dialog machinery use CastControllerDialogFragment as its controller dialog
 * fragment.
 */
package unnamed;

import android.support.v7.app.MediaRouteControllerDialogFragment;
import android.support.v7.app.MediaRouteDialogFactory;

public final class CastControllerDialogFactory extends MediaRouteDialogFactory {
    @Override
    public final MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new CastControllerDialogFragment();
    }
}
