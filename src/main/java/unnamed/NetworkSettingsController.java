/*
 * Routes operator login data through a LinkRouter whose mode follows a gatekeep flag, and sends
 * activation checks whose outcomes reach NotificationListener listeners. The constructor registers
 * with the gatekeep manager and builds the first router. Each config change replaces the router,
 * so initialize uses whichever router is current when it is called. fetchItem and fetchCount each
 * send one request through a new RequestManager2, with an inner StateEvent that turns request
 * stages into listener calls.
 */
package unnamed;

import android.content.Context;

public final class NetworkSettingsController extends WeakListenerRegistry
        implements ShareListener
{
    public static NetworkSettingsController instance;

    /**
     * Context given at construction; initialize takes its own context argument and does not use
     * this one.
     */
    Context context;
    /**
     * Current router; it is replaced, not changed, whenever the gatekeep config changes.
     */
    LinkRouter config2;

    public NetworkSettingsController(MediaInfo2 mediaInfo, Context context)
    {
        super(mediaInfo);
        this.context = context;
        // Registered in the constructor, so this instance hears about later gatekeep changes
        // through onConfigChanged.
        AppServices.getServiceContainer().gatekeepManager.addListener(this);
        if (config2 == null)
        {
            LinkConfig.Mode mode;
            // The operator_v2 gatekeep flag picks between the two modes. onConfigChanged repeats the same
            // choice when the setting changes.
            if (AppServices.getServiceContainer().gatekeepManager.config.operatorV2)
            {
                mode = LinkConfig.Mode.TELCO;
            }
            else
            {
                mode = LinkConfig.Mode.WEB;
            }
            config2 = new LinkRouter(new LinkConfig(mode));
        }
    }

    /**
     * Hands the login data to whichever router is in place at the time of the call.
     */
    public final void initialize(Context context, TelcoLoginData loginData)
    {
        config2.handle(context, loginData);
    }

    public final void setListener(NotificationListener listener)
    {
        super.addListener(listener);
    }

    @Override
    public final void onConfigChanged(GatekeepManager.GatekeepConfig config)
    {
        LinkConfig.Mode mode;
        if (config.operatorV2)
        {
            mode = LinkConfig.Mode.TELCO;
        }
        else
        {
            mode = LinkConfig.Mode.WEB;
        }
        // A new LinkRouter is built on each change, even when the mode is the same as before.
        this.config2 = new LinkRouter(new LinkConfig(mode));
    }

    /**
     * Checks activation of one item with a code. The result arrives through ItemCallback, which
     * keeps the item id to report it back.
     */
    public final void fetchItem(String itemId, String code)
    {
        CheckActivationRequest checkRequest = new CheckActivationRequest(new ItemCallback(this, itemId), dispatcher, itemId, code);
        new RequestManager2().send(checkRequest);
    }

    public final void removeListener(NotificationListener listener)
    {
        super.removeListener(listener);
    }

    /**
     * Checks an activation code for a key. PlaybackCallback reports only success or failure, with
     * no id or status.
     */
    public final void fetchCount(String key, String code)
    {
        CheckActivationCodeRequest checkCodeRequest = new CheckActivationCodeRequest(new PlaybackCallback(this), dispatcher, key, code);
        new RequestManager2().send(checkCodeRequest);
    }

    /**
     * Only two hooks act: createStateFor reports onActivationFailed, and clearStateFor reports
     * onActivationChecked with the item id and a status.
     */
    final class ItemCallback extends StateEvent
    {
        String itemId;

        public ItemCallback(StateObserver observer, String itemId)
        {
            super(observer);
            this.itemId = itemId;
        }

        @Override
        protected final void beginCycle()
        {
        }

        @Override
        protected final void createState(BaseRequest request)
        {
        }

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener)
        {
            NotificationListener notificationListener = (NotificationListener) listener;

            notificationListener.onActivationFailed();
        }

        @Override
        protected final void clearState(BaseRequest request)
        {
        }

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener)
        {
            // The status is read as the first payload element, which must be an Integer. Any other
            // type throws ClassCastException, and null throws NullPointerException on unboxing.
            int status = ((Integer) request.payload[0]).intValue();

            ((NotificationListener)listener).onActivationChecked(this.itemId, status);
        }

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener)
        {
        }
    }

    /**
     * Same hook pattern as ItemCallback but without a payload: createStateFor reports
     * onCodeCheckFailed, and clearStateFor reports onCodeChecked.
     */
    final class PlaybackCallback
            extends StateEvent
    {

        public PlaybackCallback(StateObserver observer)
        {
            super(observer);
        }

        @Override
        protected final void beginCycle()
        {
        }

        @Override
        protected final void createState(BaseRequest request)
        {
        }

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener)
        {
            NotificationListener notificationListener = (NotificationListener) listener;
            notificationListener.onCodeCheckFailed();
        }

        @Override
        protected final void clearState(BaseRequest request)
        {
        }

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener)
        {
            NotificationListener notificationListener = (NotificationListener)listener;
            notificationListener.onCodeChecked();
        }

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener)
        {
        }
    }
}
