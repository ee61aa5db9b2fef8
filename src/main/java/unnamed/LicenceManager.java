/*
 * Gates playback behind the user's licence and relays licence and connection outcomes to
 * ConnectionListener instances. showOfferIfRestricted is a static check. The instance methods send
 * a request whose StateEvent task calls back into the registered listeners: in these tasks the
 * createState hooks report failure and the clearState hooks report success. notifyListeners pushes
 * currentSession to each live listener, so it does nothing until currentSession has been set.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.garlemex.core.data.model.policy.LicenceParser;

import deezer.android.app.DZMidlet;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class LicenceManager extends WeakListenerRegistry {
    public SessionState currentSession;
    public Context context;
    private static LicenceManager instance = null;

    private LicenceManager(Context context, MediaInfo2 mediaInfo2) {
        super(mediaInfo2);
        this.context = context;
    }

    /**
     * Only the listed page categories are checked; for them, a RESTRICTED policy on the session
     * licence shows the offer and returns true. For example, search_page under a restricted
     * licence returns true and album_page with a null policy returns false. Any unlisted category
     * returns false without reading the licence.
     */
    public static boolean showOfferIfRestricted(@NonNull AnalyticsConstants.AnalyticsCategory category) {
        boolean isSubscriptionPage = false;
        switch (category) {
            case playlist_page:
            case notification_playlist:
            case feed_playlist:
            case suggest_playlist:
            case dynamic_page_playlist:
            case album_page:
            case notification_album:
            case feed_album:
            case suggest_album:
            case dynamic_page_album:
            case context_menu:
            case feed_track:
            case suggest_track:
            case dynamic_page_track:
            case search_page:
            case tops_track:
            case profile_top:
            case history_page:
            case personalsong_page:
                isSubscriptionPage = true;
                break;
            default:
                break;
        }

        if (isSubscriptionPage) {
            LicenceParser.Policy licence = SessionManager2.getLicence().getPolicy();
            if (licence != null && licence.type == LicenceParser.Policy.Type.RESTRICTED) {
                Dialogs.showOffer(OfferTrigger.TRY_TO_PLAY_MOD);
                return true;
            }
        }

        return false;
    }

    /**
     * Creates the single instance lazily. The first call's context and MediaInfo2 are kept, and
     * later calls ignore their arguments.
     */
    public static LicenceManager getInstance(Context context, MediaInfo2 mediaInfo2) {
        if (instance == null) {
            instance = new LicenceManager(context, mediaInfo2);
        }
        return instance;
    }

    public final void register(ConnectionListener listener) {
        super.addListener(listener);
    }

    public final void unregister(ConnectionListener listener) {
        super.removeListener(listener);
    }

    /**
     * Listeners are held through WeakReference values, so an entry whose listener has been
     * collected is removed here instead of called.
     */
    public final void notifyListeners() {
        if (currentSession != null) {
            for (Map.Entry entry : this.listeners.entrySet()) {
                Listener entryListener = (Listener) ((WeakReference) entry.getValue()).get();
                if (entryListener != null) {
                    ((ConnectionListener) entryListener).onSessionUpdated(currentSession);
                } else {
                    this.listeners.remove(entry.getKey());
                }
            }
        }
    }

    public final void checkLicence(OfferTrigger trigger, LicenceParser.Policy network) {
        DebugLog.logLicenceCheck();
        // The task keeps the trigger so that a successful check can pass it back through
        // onTrialEnabled.
        TrialEnableRequest request = new TrialEnableRequest(new LicenceCheckTask(this, trigger, network), dispatcher, trigger);
        new RequestManager2().send(request);
    }

    public final void checkPlaylistAccess(String id) {
        // The id travels in the request payload, and PlaybackErrorTask reads it back from
        // payload[0] on success.
        SamsungConnectRequest request = new SamsungConnectRequest(new PlaybackErrorTask(this), dispatcher, id);
        new RequestManager2().send(request);
    }

    public final class LicenceCheckTask extends StateEvent {
        private OfferTrigger trigger;
        private LicenceParser.Policy licence;

        public LicenceCheckTask(WeakListenerRegistry registry, OfferTrigger trigger, LicenceParser.Policy licence) {
            super(registry);
            this.trigger = trigger;
            this.licence = licence;
        }

        @Override
        protected final void beginCycle() {}

        @Override
        protected final void createState(BaseRequest request) {}

        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {
            ((ConnectionListener) listener).onTrialEnableFailed();
        }

        @Override
        protected final void clearState(BaseRequest request) {
            // On success the app is sent to the home deep link, using the shared application
            // instance as the starting context.
            DeepLink info = new HomeDeepLink.Builder().build();
            DeepLinkNavigator.Builder.from(DZMidlet.instance).withDeepLink(info).navigate();
        }

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {
            ((ConnectionListener) listener).onTrialEnabled(trigger);
        }

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {}
    }

    public final class PlaybackErrorTask extends StateEvent {
        public PlaybackErrorTask(WeakListenerRegistry registry) {
            super(registry);
        }

        @Override
        protected final void beginCycle() {}

        @Override
        protected final void createState(BaseRequest request) {}

        /**
         * Both the createState and changeState hooks call onConnectFailed, so listeners get the
         * same failure call for either outcome.
         */
        @Override
        protected final void createStateFor(BaseRequest request, Listener listener) {
            ((ConnectionListener) listener).onConnectFailed();
        }

        @Override
        protected final void clearState(BaseRequest request) {}

        @Override
        protected final void clearStateFor(BaseRequest request, Listener listener) {
            // With a null payload no listener callback is made. Otherwise the first element is
            // cast to String and used as the id.
            Object[] requestPayload = request.payload;
            if (requestPayload != null) {
                String id = (String) requestPayload[0];
                ((ConnectionListener) listener).onConnected(id);
            }
        }

        @Override
        protected final void changeStateFor(BaseRequest request, Listener listener) {
            ((ConnectionListener) listener).onConnectFailed();
        }
    }
}
