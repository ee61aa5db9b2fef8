// Stand-in for android.support.v7.app.MediaRouteActionProvider (mediarouter-v7, which is not served
// here). With no cast routes to offer it shows no button.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.view.View;

public class MediaRouteActionProvider extends ActionProvider {

    private MediaRouteSelector selector;
    private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        this.selector = selector;
    }

    public MediaRouteSelector getRouteSelector() {
        return selector;
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        this.dialogFactory = factory;
    }

    public MediaRouteDialogFactory getDialogFactory() {
        return dialogFactory;
    }

    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean overridesItemVisibility() {
        return true;
    }
}
