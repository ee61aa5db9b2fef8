// Stand-in for android.support.v7.media.MediaRouter (mediarouter-v7, which is not served here).
// It finds no cast routes: only the device's own default route, which stays selected.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouter {

    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;

    private static MediaRouter instance;

    private final RouteInfo defaultRoute = new RouteInfo(this, "DEFAULT_ROUTE");
    private final List<Callback> callbacks = new ArrayList<>();
    private RouteInfo selectedRoute = defaultRoute;

    private MediaRouter() {
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public List<RouteInfo> getRoutes() {
        return Collections.singletonList(defaultRoute);
    }

    public RouteInfo getDefaultRoute() {
        return defaultRoute;
    }

    public RouteInfo getSelectedRoute() {
        return selectedRoute;
    }

    public void selectRoute(RouteInfo route) {
        if (route == selectedRoute) {
            return;
        }
        final RouteInfo previous = selectedRoute;
        selectedRoute = route;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onRouteUnselected(this, previous);
            callback.onRouteSelected(this, route);
        }
    }

    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void setMediaSessionCompat(MediaSessionCompat session) {
    }

    public static final class RouteInfo {
        private final MediaRouter router;
        private final String id;
        private final Bundle extras = new Bundle();

        RouteInfo(MediaRouter router, String id) {
            this.router = router;
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public Bundle getExtras() {
            return extras;
        }

        public boolean isSelected() {
            return router.selectedRoute == this;
        }

        public void select() {
            router.selectRoute(this);
        }

        /** The device's own route has no volume the app may change. */
        public int getVolume() {
            return 0;
        }

        public int getVolumeMax() {
            return 0;
        }

        public void requestSetVolume(int volume) {
        }

        public void requestUpdateVolume(int delta) {
        }
    }

    public abstract static class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }
}
