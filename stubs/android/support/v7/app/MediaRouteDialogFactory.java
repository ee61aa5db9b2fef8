// Stand-in for android.support.v7.app.MediaRouteDialogFactory (mediarouter-v7, which is not served here).
package android.support.v7.app;

public class MediaRouteDialogFactory {

    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new MediaRouteControllerDialogFragment();
    }
}
