/*
 * Fetches offer data by name and keeps the latest payload in offerData for ActionListeners.
 * requestOfferData sends a GetOfferDataRequest through a new RequestManager2, with an
 * OfferDataCallback bound to this manager. For each listener the callback calls onAction on one
 * state hook. On another hook it stores the first payload element and calls onCancel, but only
 * when the request carries a payload.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public final class OfferDataManager extends WeakListenerRegistry {

    /**
     * Null until a payload arrives; each later response with a payload replaces it with payload[0]
     * cast to JSONObject.
     */
    @Nullable
    public JSONObject offerData;
    public Context context;

    public OfferDataManager(final Context context, final MediaInfo2 tracker) {
        super(tracker);
        this.offerData = null;
        this.context = context;
    }

    public final void addListener(final ActionListener listener) {
        super.addListener(listener);
    }

    public final void requestOfferData(final String name) {
        new StringBuilder("AppboyManager: getOfferData(value : ").append(name).append(")");
        Logger.logDebug();
        // The manager itself is passed as the callback's StateObserver.
        final OfferDataCallback callback = new OfferDataCallback(this);
        final GetOfferDataRequest request = new GetOfferDataRequest(callback, this.dispatcher, name);
        final RequestManager2 serviceRequest = new RequestManager2();
        serviceRequest.send(request);
    }

    final class OfferDataCallback extends StateEvent {

        public OfferDataCallback(final StateObserver stateObserver) {
            super(stateObserver);
        }

        @Override
        protected final void createStateFor(final BaseRequest request, final Listener listener) {
            Logger.logDebug();
            ((ActionListener) listener).onAction();
        }

        @Override
        protected final void clearStateFor(final BaseRequest request, final Listener listener) {
            Logger.logDebug();
            final Object[] payload = request.payload;
            // Without a payload nothing is stored and onCancel is not called; a first element that
            // is not a JSONObject throws ClassCastException.
            if (payload != null) {
                OfferDataManager.this.offerData = (JSONObject) payload[0];
                ((ActionListener) listener).onCancel();
            }
        }

        @Override
        protected final void changeStateFor(final BaseRequest request, final Listener listener) {
        }

        @Override
        protected final void beginCycle() {
        }

        @Override
        protected final void clearState(final BaseRequest request) {
        }

        @Override
        protected final void createState(final BaseRequest request) {
        }
    }
}
