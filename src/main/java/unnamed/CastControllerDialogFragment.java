/*
 * When the media route framework asks for a controller dialog, returns a new CastControllerDialog
 * built with the given context instead of the default dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.MediaRouteControllerDialog;
import android.support.v7.app.MediaRouteControllerDialogFragment;

public final class CastControllerDialogFragment extends MediaRouteControllerDialogFragment {
    @Override
    public final MediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
        return new CastControllerDialog(context);
    }
}
