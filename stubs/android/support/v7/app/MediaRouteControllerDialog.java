// Stand-in for android.support.v7.app.MediaRouteControllerDialog (mediarouter-v7, which is not
// served here): an alert dialog showing the view onCreateMediaControlView gives.
package android.support.v7.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class MediaRouteControllerDialog extends AlertDialog {

    public MediaRouteControllerDialog(Context context) {
        super(context);
    }

    public View onCreateMediaControlView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final View view = onCreateMediaControlView(savedInstanceState);
        if (view != null) {
            setView(view);
        }
        super.onCreate(savedInstanceState);
    }
}
