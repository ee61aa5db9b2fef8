package unnamed;

import org.json.JSONObject;

/**
 * Fetches the user's ad settings from the API and hands them to AdManager.applySettings, then
 * tells the ad listeners that the ad state changed.
 */
public final class AdsCoordinator extends WeakListenerRegistry {

    public AdsCoordinator(final MediaInfo2 tracker) {
        super(tracker);
    }

    public final void requestSettings() {
        Logger.logDebug();
        final AdsSettingsRequest request = new AdsSettingsRequest(new SettingsCallback(this), this.dispatcher);
        new RequestManager2().send(request);
    }

    final class SettingsCallback extends StateEvent {

        public SettingsCallback(final StateObserver stateObserver) {
            super(stateObserver);
        }

        /**
         * The request ended: a "results" object is applied; a failure keeps the current settings.
         */
        @Override
        protected final void clearState(final BaseRequest request) {
            final Object[] payload = request.payload;
            if (payload != null && payload[0] instanceof JSONObject) {
                AdManager adManager = AdManager.getInstance();
                adManager.applySettings((JSONObject) payload[0]);
                adManager.notifyAdListeners();
            }
        }

        @Override
        protected final void createStateFor(final BaseRequest request, final Listener listener) {
        }

        @Override
        protected final void clearStateFor(final BaseRequest request, final Listener listener) {
        }

        @Override
        protected final void changeStateFor(final BaseRequest request, final Listener listener) {
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void createState(final BaseRequest request) {
        }
    }
}
