/*
 * Shows an in-app web page under a title bar, inside a child page fragment. On start, initPage
 * takes one of two paths. With a deep link, it builds the page URL, ties the web view to a shared
 * static JsBridge and wires the title bar. Otherwise, it observes the favorite apps manager and
 * loads its items, and onItemsLoaded then resolves the app, navigates a deep link and finishes the
 * activity. EventBus player events become JavaScript event strings sent through the bridge, and
 * release undoes these registrations when the fragment is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlemex.android.ui.activity.WebViewDialogActivity;
import com.garlemex.android.inapp.InAppWebView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InAppFragment extends BaseFragment implements SearchListener, InAppWebView.Listener, JsBridgeListener {
    public static final String TAG = InAppFragment.class.getCanonicalName();
    public static InAppFragmentFactory factory = new InAppFragmentFactory();
    /**
     * Static, so one bridge is shared by all instances. Each fragment adds itself to listenerRefs
     * under its hashCode and removes that entry in release.
     */
    private static JsBridge jsBridge;
    /**
     * Starts as the id passed in, which may be non-numeric. onItemsLoaded and onItemChanged
     * replace it with the matching item's id.
     */
    String appId;
    private String appName;
    private View actionView;
    /**
     * Chooses the path taken in initPage; it is set from the invitation argument.
     */
    private boolean deeplink;
    private boolean loggedIn;
    private TextView titleView;
    /**
     * Lets only the first onItemsLoaded call act. The deep link path also sets it, so a later item
     * load does nothing there.
     */
    boolean initialized = false;
    private InAppWebView webView;
    private PageItem pageItem;
    private PageFragment pageFragment;
    private String url;
    private String page;

    public InAppFragment(String appId, String appName, String page, boolean invitation, boolean loggedIn) {
        this.appId = appId;
        this.appName = appName;
        this.page = page;
        this.deeplink = invitation;
        this.loggedIn = loggedIn;
    }

    /** The app's title bar (title and add button) on top; the page fragment is placed below it. */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout frame = new LinearLayout(inflater.getContext());
        frame.setOrientation(LinearLayout.VERTICAL);
        // A generated id is needed because onStartFragment adds the page fragment into this view
        // by getView().getId().
        frame.setId(View.generateViewId());
        LinearLayout titleBar = new LinearLayout(inflater.getContext());
        TextView title = new TextView(inflater.getContext());
        // initPage later finds the title and button through these ids with the activity's
        // findViewById.
        title.setId(R.id.app_title_bar_title);
        // Width 0 with weight 1 lets the title take the space left beside the button.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button action = new Button(inflater.getContext());
        action.setId(R.id.app_title_bar_action);
        action.setText(FormattedText.of("action.add"));
        titleBar.addView(action);
        frame.addView(titleBar);
        return frame;
    }

    /** At the first start the page is made, placed and set up; it is released when the screen goes. */
    @Override
    protected final void onStartFragment() {
        // The item and the fragment must exist before initPage, which fills pageItem and calls
        // setContent on pageFragment.
        createPageItem();
        Fragment fragment = createFragment();
        // commitNow adds the fragment at once, so it is already attached when initPage runs.
        getChildFragmentManager().beginTransaction().add(getView().getId(), fragment).commitNow();
        initPage(fragment);
    }

    @Override
    protected final void onDestroyFragment() {
        release();
    }

    protected final ContentFragment createFragment() {
        // Also kept in pageFragment, which getFragment returns and initPage fills.
        this.pageFragment = new PageFragment();
        return this.pageFragment;
    }

    protected final void createPageItem() {
        this.pageItem = new PageItem();
    }

    protected final void initPage(Fragment fragment) {
        if (this.deeplink) {
            this.initialized = true;
            // Details are requested when the id is not numeric or the name is missing
            boolean fetchDetails;
            // For example, id 12345 with a name skips the request. A non-numeric id such as abc,
            // or 12345 with an empty name, triggers it.
            if (!this.appId.matches("^\\d+$")) {
                fetchDetails = true;
            } else if (TextUtils.isEmpty(this.appName)) {
                fetchDetails = true;
            } else {
                fetchDetails = false;
            }
            if (fetchDetails) {
                // Registering as observer first lets onItemChanged update appId and appName from
                // the items the manager reports.
                AppServices.getServiceContainer().favoriteAppsManager.addObserver(this);
                AppServices.getServiceContainer().favoriteAppsManager.unfollowArtist(this.appId);
            }

            // Shows the name already known; onItemChanged calls updateDetails again when an item
            // matches.
            updateDetails();
            // The upload setting is a bare host: the page is served with the site's scheme.
            String appUrl = Uri.parse(AppSettings.getReferer()).getScheme() + "://" + AppSettings.getServerRegion();
            new StringBuilder("in app deeplinl for page : ").append(this.page);
            DebugLog.debug();
            // With a page, the URL gets an extra inapp_page parameter. For example, base B, app 42
            // and page p give
            // B?app_id=42&sid=<session>&android=<versionCode>&arl=true&inapp_page=p.
            this.url = this.page != null ? String.format("%s?app_id=%s&sid=%s&android=%s&arl=true&inapp_page=%s", appUrl, this.appId, LoginManager.sessionId, Integer.valueOf(FeedbackEventType.versionCode), this.page) : String.format("%s?app_id=%s&sid=%s&android=%s&arl=true", appUrl, this.appId, LoginManager.sessionId, Integer.valueOf(FeedbackEventType.versionCode));
            new StringBuilder("URL : ").append(this.url);
            DebugLog.debug();
            // The web view and the title bar are looked up in the activity, not in this fragment's
            // view, so they must already be in the activity's layout.
            this.webView = (InAppWebView) this.activity.findViewById(R.id.inapp_webview);
            // Each deep link start puts a new bridge in the static field. The cast requires the
            // host activity to be an OnboardingHost.
            jsBridge = new JsBridge((OnboardingHost) this.activity, this.appId, this.appName, this.webView);
            this.webView.setListener(this);
            // A WeakReference lets the bridge hold this fragment without keeping it alive. The
            // hashCode key is what release uses to remove it.
            jsBridge.listenerRefs.put(hashCode(), new WeakReference<>(this));
            this.titleView = (TextView) this.activity.findViewById(R.id.app_title_bar_title);
            this.titleView.setText(FormattedText.of("action.add.apps"));
            this.actionView = this.activity.findViewById(R.id.app_title_bar_action);
            this.actionView.setOnClickListener(new AddAppClickListener(this));
            // The URL goes into pageItem before setContent, which receives the item together with
            // the error placeholder and the offline message.
            this.pageItem.url = this.url;
            this.pageFragment.setContent(this.pageItem, R.drawable.ic_app_error_placeholder, FormattedText.of("message.notconnectedtotheinternet"));
            // Both branches return, so the observer path below runs only when deeplink is false.
            if (!TextUtils.isEmpty(this.appName)) {
                Analytics.trackScreen("/app/" + this.appId);
                return;
            }
            return;
        }
        // Without a deep link, the app is resolved from the loaded item list, and onItemsLoaded
        // finishes the work.
        AppServices.getServiceContainer().favoriteAppsManager.addObserver(this);
        AppServices.getServiceContainer().favoriteAppsManager.loadItems(SessionManager2.createSession(), true);
    }

    /** Shows the app's name as the page title. */
    private void updateDetails() {
        // Does nothing when the fragment has no activity or no name yet.
        if (this.activity != null && !TextUtils.isEmpty(this.appName)) {
            this.activity.setTitle(this.appName);
        }
    }

    /**
     * Any exception from parsing or starting the activity, such as no app handling the URL, is
     * caught and only logged.
     */
    public final void openExternalUrl(String externalUrl) {
        try {
            DebugLog.debug();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(externalUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            new StringBuilder("Exception !!!!! = ").append(e.getMessage());
            DebugLog.debug();
        }
    }

    public final void notifyDataChanged() {
        ((OnboardingHost) this.activity).playbackPresenter.playbackState.notifyChanged();
    }

    /**
     * This and isAddable both report false, so search and add are off for this screen.
     */
    public final boolean isSearchEnabled() {
        return false;
    }

    public final boolean isAddable() {
        return false;
    }

    @Nullable
    public final EmptyView createEmptyView() {
        return new TitledEmptyView(this.appName);
    }

    @Nullable
    protected final String getPageTag() {
        // App name Foo gives tag app/Foo, and a null name gives app/null.
        return "app/" + this.appName;
    }

    public final Fragment getFragment() {
        return this.pageFragment;
    }

    @Override
    public final void onItemsLoaded(List<InAppItem> items) {
        if (this.initialized) {
            DebugLog.trace();
            return;
        }
        this.initialized = true;
        boolean appFound = false;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            InAppItem inAppItem = (InAppItem) it.next();
            // Items that are enabled but not selected are skipped
            if (!(inAppItem.enabled && !inAppItem.selected) && (inAppItem.action.equalsIgnoreCase(this.appId) || inAppItem.id.equalsIgnoreCase(this.appId))) {
                this.appId = inAppItem.id;
                this.appName = inAppItem.description;
                updateDetails();
                appFound = true;
                break;
            }
        }
        DebugLog.trace();
        // The deep link is built whether or not an app matched. appFound tells which case it is,
        // and listChecked true marks that the list was searched.
        AppDeepLink.Builder builder = new AppDeepLink.Builder(this.appId);
        builder.appName = this.appName;
        builder.page = this.page;
        builder.listChecked = true;
        builder.appFound = appFound;
        DeepLink deepLink = builder.build();
        // Kept in a local so the same activity is used for navigation and then finished; it is
        // null-checked only before finish.
        Activity activity = this.activity;
        DeepLinkNavigator.Builder.from(activity).withDeepLink(deepLink).navigate();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final void onItemChanged(InAppItem inAppItem) {
        // Unlike onItemsLoaded, this method makes no enabled or selected check.
        if (inAppItem.action.equalsIgnoreCase(this.appId) || inAppItem.id.equalsIgnoreCase(this.appId)) {
            this.appId = inAppItem.id;
            this.appName = inAppItem.description;
            updateDetails();
        }
    }

    @Override
    public final void onAppAdded(String addedAppId) {
        // TextUtils.equals also handles null ids, so the message is shown only when the ids match.
        if (TextUtils.equals(addedAppId, this.appId)) {
            Dialogs.show(FormattedText.of("message.app.add.success", new String[]{this.appName}), false);
        }
    }

    @Override
    public final void onAddFailed(String failedAppId) {
        if (TextUtils.equals(failedAppId, this.appId)) {
            Dialogs.show(FormattedText.of("message.app.add.failure", new String[]{this.appName}), false);
            // The add button is made visible again after a failure.
            this.actionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The search callbacks and refreshPage have empty bodies and have no effect on this screen.
     */
    @Override
    public final void onSearchResult(SpongeResult spongeResult) {
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
    }

    @Override
    public final void onQueryChanged(String query) {
    }

    public final void refreshPage() {
    }

    /**
     * Undoes what initPage and registerAndShow set up: the EventBus registration, this fragment's
     * bridge entry and the bridge's six subscriptions, the player's app-studio state, the favorite
     * apps observer and the web view.
     */
    protected final void release() {
        DebugLog.trace();
        EventBus.getDefault().unregister(this);
        if (InAppFragment.jsBridge != null) {
            JsBridge jsBridge = InAppFragment.jsBridge;
            // Removed under the same hashCode key that was used when it was added.
            jsBridge.listenerRefs.remove(Integer.valueOf(hashCode()));
            ViewRxUtils.dispose(jsBridge.requestDisposable);
            ViewRxUtils.dispose(jsBridge.callbackDisposable);
            ViewRxUtils.dispose(jsBridge.loadDisposable);
            ViewRxUtils.dispose(jsBridge.playDisposable);
            ViewRxUtils.dispose(jsBridge.queueDisposable);
            ViewRxUtils.dispose(jsBridge.userDisposable);
        }
        PlayerManager.getInstance().appStudioActive = false;
        PlayerManager.getInstance().releaseAppStudio();
        AppServices.getServiceContainer().favoriteAppsManager.removeObserver(this);
        // The listener is cleared before destroy, and the field is nulled so a second release
        // skips the web view.
        if (this.webView != null) {
            this.webView.setListener(null);
            this.webView.destroy();
            this.webView = null;
        }
    }

    public final void sendAppRequest(List<String> recipientIds, String message, String requestId) {
        Intent intent = new Intent(getContext(), WebViewDialogActivity.class);
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        // Recipient ids are joined with commas: [a, b, c] gives a,b,c, and an empty list gives an
        // empty to parameter.
        for (String recipientId : recipientIds) {
            if (i != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(recipientId);
            i++;
        }
        // The dialog URL is the AppSettings.getAppSecret value followed by
        // /lightbox/apprequest.php. The app, session, version, recipients, message and request id
        // follow as query parameters, inserted as given.
        String requestUrl = String.format("%s?app_id=%s&sid=%s&android=%s&arl=true&to=%s&message=%s&id_request=%s", new Object[]{String.format("%s%s", new Object[]{AppSettings.getAppSecret(), "/lightbox/apprequest.php"}), this.appId, LoginManager.sessionId, Integer.valueOf(FeedbackEventType.versionCode), stringBuilder.toString(), message, requestId});
        DebugLog.verbose();
        intent.putExtra("url", requestUrl);
        intent.putExtra("requestId", requestId);
        this.activity.startActivity(intent);
    }

    public final void registerAndShow() {
        DebugLog.debug();
        // EventBus throws if a subscriber is registered twice, so registration happens only once.
        // The page is then shown on the UI thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.activity.runOnUiThread(new ShowPageRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaybackProgressEvent playbackProgressEvent) {
        // Position and duration are each divided by 1000. For example, 90500 and 180000 give val :
        // [90.5,180.0].
        long position = playbackProgressEvent.position;
        // Nothing is sent while the duration is not positive.
        if (PlayerManager.getInstance().getDuration() > 0) {
            String[] positionArr = new String[2];
            // The event name and its value go to dispatchEvent as two strings, with the closing
            // brace in the second.
            positionArr[0] = "{evt : 'player.POSITION_CHANGED'";
            positionArr[1] = new StringBuilder("val : [").append(((float) position) / 1000.0f).append(",").append(((float) PlayerManager.getInstance().getDuration()) / 1000.0f).append("]}").toString();
            jsBridge.dispatchEvent(positionArr);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerStateEvent playerStateEvent) {
        // Type 1 sends the repeat mode and type 2 the mute flag; other types are ignored.
        switch (playerStateEvent.type) {
            case 1:
                int repeatMode = playerStateEvent.repeatMode;
                String[] repeatArr = new String[2];
                repeatArr[0] = "{evt : 'player.REPEAT_CHANGED'";
                repeatArr[1] = new StringBuilder("val : ").append(repeatMode).append("}").toString();
                jsBridge.dispatchEvent(repeatArr);
                return;
            case 2:
                boolean muted = playerStateEvent.muted;
                String[] muteArr = new String[2];
                muteArr[0] = "{evt : 'player.MUTE_CHANGED'";
                muteArr[1] = new StringBuilder("val : ").append(String.valueOf(muted)).append("}").toString();
                jsBridge.dispatchEvent(muteArr);
                return;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShuffleEvent shuffleEvent) {
        // Only type 5 is handled. After the shuffle flag is sent, the bridge is also told that the
        // queue changed.
        if (shuffleEvent.type == 5) {
            boolean shuffled = shuffleEvent.shuffled;
            String[] shuffleArr = new String[2];
            shuffleArr[0] = "{evt : 'player.SHUFFLE_CHANGED'";
            shuffleArr[1] = new StringBuilder("val : ").append(String.valueOf(shuffled)).append("}").toString();
            jsBridge.dispatchEvent(shuffleArr);
            jsBridge.notifyQueueChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerTrackEvent trackEvent) {
        // Type 1 sends the new track's id, 4 play, 5 pause, 6 track end, and 7 the position with
        // the track's duration. Other types, and types 1 and 7 without a track, send nothing.
        switch (trackEvent.type) {
            case 1:
                PlayableTrack track = trackEvent.track;
                if (track != null) {
                    new StringBuilder("onTrackChange name = ").append(track.getTitle());
                    DebugLog.debug();
                    String[] trackChangeArr = new String[2];
                    trackChangeArr[0] = "{evt : 'player.CURRENT_TRACK'";
                    trackChangeArr[1] = new StringBuilder("val : ").append(track.getId()).append("}").toString();
                    jsBridge.dispatchEvent(trackChangeArr);
                    return;
                }
                return;
            case 4:
                String[] playArr = new String[2];
                playArr[0] = "{evt : 'player.PLAY'";
                playArr[1] = "val : true }";
                jsBridge.dispatchEvent(playArr);
                return;
            case 5:
                String[] pausedArr = new String[2];
                pausedArr[0] = "{evt : 'player.PAUSED'";
                pausedArr[1] = "val : true }";
                jsBridge.dispatchEvent(pausedArr);
                return;
            case 6:
                String[] trackEndArr = new String[2];
                trackEndArr[0] = "{evt : 'player.TRACK_END'";
                trackEndArr[1] = "val : null}";
                jsBridge.dispatchEvent(trackEndArr);
                return;
            case 7:
                PlayableTrack currentTrack = trackEvent.track;
                int position = trackEvent.position;
                if (currentTrack != null) {
                    String[] positionArr = new String[2];
                    positionArr[0] = "{evt : 'player.POSITION_CHANGED'";
                    // Unlike the progress event, position and duration are sent as they are,
                    // without dividing by 1000.
                    positionArr[1] = new StringBuilder("val : [").append(position).append(",").append(currentTrack.getDuration()).append("]}").toString();
                    jsBridge.dispatchEvent(positionArr);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
