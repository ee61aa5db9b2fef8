package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.appboy.Appboy;
import com.garlemex.android.ui.actionbar.BaseToolbar;
import com.garlemex.android.ui.widget.sliding.SlidingUpPanelLayout;
import com.garlemex.indexing.AppIndexerService;
import com.garlemex.navigation.deeplink.DeepLinkException;
import com.google.android.gms.analytics.GoogleAnalytics;

import deezer.android.app.DZMidlet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base host activity: toolbar, sliding player panel, delegates and context menu actions.
 */
public abstract class OnboardingHost
        extends BaseActivity
        implements AdListener,
        PlaybackStatePresenter.StatusChangeListener,
        SlidingUpPanelLayout.PanelSlideListener,
        ToolbarHelper.Listener {

    /**
     * Prefix for reported messages; createDeleteAction's error callback, for example, reports
     * "OnboardingHost: 42" for a playlist with id 42.
     */
    private final static String TAG = OnboardingHost.class.getSimpleName();
    /**
     * Language current when this instance was built; onResume compares it with
     * CurrentLanguageHolder and restarts the activity when they differ.
     */
    private AppLanguage onboardingType = CurrentLanguageHolder.getCurrent();
    /**
     * Array of delegates, populated during {@link #onCreate(Bundle)}.
     */
    protected final ActivityPlugin[] delegates = new ActivityPlugin[]{null, null};
    /** Told of this activity's start, stop and destruction (a listener may leave while told). */
    public final List<LifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    /**
     * Created in onCreate with this host as its status listener, attached in onResume and detached
     * in onPause; onResume uses it without a null check, so onCreate must run first.
     */
    public PlaybackStatePresenter playbackPresenter;
    /**
     * Created by setupLayout; setToolbar and getToolbar use it without a null check and so need
     * setupLayout to have run, while onStart and onDestroy check it for null.
     */
    @Nullable
    ToolbarHelper toolbarHelper;
    /**
     * Found by setupViews only when bit 1 of getLayoutFlags is set, and null otherwise; showPanel,
     * collapsePanel, isPanelExpanded, onBackPressed and onDestroy test for null before using it.
     */
    public SlidingUpPanelLayout slidingPanel;
    /**
     * Set by addCastMenuItem when the menu is rebuilt and cast is available; otherwise it keeps
     * its previous value.
     */
    protected MenuItem castMenuItem;
    /**
     * <code>true</code> if player panel is shown, <code>false</code> otherwise.
     */
    public final ValueBox<Boolean> panelVisible;
    /**
     * Built lazily by getToggleState; setupViews forces its creation for panel hosts, and the
     * volume event handler notifies it only once it exists.
     */
    private ToggleState toggleState;
    /**
     * Panel view found by setupViews; onStatusChanged changes its visibility and returns early
     * while it is null.
     */
    private View panelView;
    /**
     * Root of the subclass layout inflated by setContentView; onInsetsChanged pads it by the
     * toolbar insets.
     */
    private View contentContainer;
    /**
     * Gets the launch intent at the end of onCreate and each later intent from onNewIntent.
     */
    private final IntentHandler deepLinkHandler = new DeepLinkIntentHandler();
    /**
     * Flag to indicate application state
     * was saved to avoid any state loss exception.
     */
    private boolean stateSaved;
    /**
     * Login-state subscription opened in each onResume and disposed and cleared in onPause.
     */
    @Nullable
    private Disposable stateSubscription;
    /**
     * Settings subscription opened in onCreate and disposed in onDestroy; each emitted value
     * reaches settingsListener.
     */
    @Nullable
    private Disposable settingsSubscription;
    @NonNull
    private final Consumer<Boolean> settingsListener = new Consumer<Boolean>() {
        @Override
        public void accept(@NonNull Boolean value) {
            postToolbarVisibility(value);
        }
    };
    /**
     * In-app message subscription; onResume disposes any previous one before subscribing again,
     * and onPause disposes it.
     */
    private Disposable sessionSubscription;
    /**
     * Name-suggestion request started by entry 2; while it is active a second tap starts nothing,
     * and onDestroy disposes it.
     */
    private Disposable playlistSubscription;
    private boolean started = false;
    /**
     * Default startup task: the first run sets started and then AppStartup.initDone, which stops
     * onStart from launching more startup threads; any later run does nothing.
     */
    private Runnable startupTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                started = true;
                AppStartup.initDone = true;
            }
        }
    };
    /**
     * Built on first use by getLabsTracker from the session current at that moment, then reused
     * for every queue usage report.
     */
    private LabsTracker labsTracker;
    /** Emits once, when this host is destroyed; menu actions stop reporting then. */
    private final PublishSubject<Object> destroyed = PublishSubject.create();
    /**
     * Built once by getPlaybackTarget and returned by both getPlaybackTarget and getDataService.
     */
    @Nullable
    private AppComponent hostComponent;

    {
        // panelVisible starts true and turns false only when the sliding panel reports HIDDEN.
        this.panelVisible = ValueBox.of(true);
    }

    /**
     * Hides the sliding panel and disables it.
     */
    private void collapsePanel() {
        if (slidingPanel != null) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            // Disabling after hiding keeps the user from dragging the panel back;
            // ensurePlayerFragment enables it again when the panel is next shown.
            slidingPanel.setEnabled(false);
        }
    }

    private LabsTracker getLabsTracker() {
        // Created lazily so the session is read at the first queue action rather than at
        // construction.
        if (labsTracker == null) {
            labsTracker = new LabsTracker(AppServices.getCurrentSession());
        }
        return labsTracker;
    }

    /** Emits once when this host is destroyed. */
    @NonNull
    public final Observable<Object> getLifecycleObservable() {
        // A PublishSubject replays nothing, so only subscribers present when onDestroy emits see
        // the event; subscribing afterwards receives nothing.
        return destroyed;
    }

    /**
     * Builds the action behind the remove-playlist confirmation. A playlist owned by the logged
     * user gets a delete action whose success rebuilds the options menu and whose failure reports
     * the playlist id; any other playlist gets a remove action with no callbacks. fromCallable
     * defers the work until the action is subscribed, and the lifecycle stream ties both kinds to
     * this host's destruction.
     */
    private MenuAction createDeleteAction(final PlaylistViewModel playlist, MusicDataService dataService) {
        if (playlist.isUserLoggedPlaylist) {
            Observable lifecycle = getLifecycleObservable();
            String playlistId = playlist.getItemId();
            Runnable onSuccess = new Runnable() {
                @Override
                public void run() {
                    supportInvalidateOptionsMenu();
                }
            };
            Runnable onError = new Runnable() {
                @Override
                public void run() {
                    ErrorReporter.logMessage(TAG + ": " + playlist.getItemId());
                }
            };
            ObservableMenuAction action = ObservableMenuAction.create(
                    Observable.fromCallable(new MenuActionFactory.DeletePlaylistAction(playlistId, dataService)),
                    lifecycle);
            action.onSuccess = onSuccess;
            action.onError = onError;
            return action;
        }
        Observable lifecycle = getLifecycleObservable();
        return ObservableMenuAction.create(
                Observable.fromCallable(new MenuActionFactory.RemoveFriendPlaylistAction(playlist, dataService)),
                lifecycle);
    }

    /**
     * Opens the deep link carried by an in-app message, then marks the message as handled.
     */
    private void handleInAppMessage(InAppMessage message) {
        // Acts only while isDisplayBlocked is true and the message type is 1; any other message is
        // neither opened nor marked handled.
        if (isDisplayBlocked() && message.type == 1) {
            String url = message.deepLink;
            // When the gatekeeper config blocks these messages, nothing opens and the message also
            // stays unmarked.
            if (!AppServices.getServiceContainer().gatekeepManager.config.blockAppboyMessages) {
                // An empty deep link skips navigation, yet the message is still marked handled
                // below.
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    DeepLink deepLink = null;
                    try {
                        // A link that fails to resolve is logged and left null, so nothing is
                        // opened for it.
                        deepLink = new DeepLinkResolver(BaseApplication.getApp(this).applicationComponent.getDeepLinkConfig())
                                .resolve(uri, true);
                    } catch (DeepLinkException e) {
                        DebugLog.logError();
                    }
                    if (deepLink != null) {
                        if (deepLink instanceof WebDeepLink) {
                            String target;
                            // The session id is appended as a query parameter with the right
                            // separator: "/page" becomes "/page?sid=ID", while "/page?a=1" becomes
                            // "/page?a=1&sid=ID".
                            if (url.indexOf("?") != -1) {
                                target = url + "&sid=" + LoginManager.sessionId;
                            } else {
                                target = url + "?sid=" + LoginManager.sessionId;
                            }
                            AppStartup.openUrl(target, true);
                        } else {
                            // Non-web links go through DeepLinkNavigator from this host instead of
                            // AppStartup.openUrl.
                            DeepLinkNavigator.Builder.from(this)
                                    .withDeepLink(deepLink)
                                    .navigate();
                        }
                    }
                }
                // Reached whenever blocking is off, whether navigation happened or the link was
                // empty or unresolved.
                AppComponents.getMessagingComponent(this).getInAppMessages().markHandled();
            }
        }
    }

    private void postToolbarVisibility(final boolean visible) {
        // Always posts, even from the UI thread, where runOnUiThread runs the action at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onToolbarVisibilityChanged(visible);
            }
        });
    }

    /**
     * @return <code>true</code> if audio permission is granted.
     */
    private boolean hasModifyAudioPermission() {
        // checkCallingOrSelfPermission grants when either the calling process or this app holds
        // the permission; openEqualizer and canOpenEqualizer both require it.
        return checkCallingOrSelfPermission("android.permission.MODIFY_AUDIO_SETTINGS")
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called from onUserLogged and from every onResume with the current session. When the host
     * accepts users, the type-0 deep link is resolved for the user; a non-null link is navigated
     * to and this host finishes, while null leaves the host in place.
     */
    private void handleUser(@NonNull UserLogged user) {
        if (canHandleUser()) {

            DeepLink deepLink = DeepLinkFactory.forType(0)
                    .resolve(AppServices.getServiceContainer(), user);

            if (deepLink != null) {

                DeepLinkNavigator.Builder.from(this)
                        .withDeepLink(deepLink)
                        .navigate();
                finish();
            }
        }
        // Written on every call, whether or not a redirect happened.
        ErrorReporter.log("startActivity_" + this.getClass().getName());

    }

    /**
     * @param action The action clicked from the menu.
     *               Used for tracking.
     */
    private void logMenuAction(@NonNull String action) {
        // Records the action as a player action with "menu" as its source through the player
        // listener, then logs it under the Navigation tag; for example "goToAlbum".
        CoreComponent component = AppComponents.getApplicationComponent(this);
        component.getPlayerListener().log(TechlogEvent.createPlayerAction(
                component.getSessionTracker(),
                action,
                "menu"
        ));
        ErrorReporter.log(Log.DEBUG, "Navigation", action);
    }

    /**
     * Create an intent to open an audio effect control panel.
     */
    private Intent createAudioEffectIntent() {
        // Standard audio-effect control panel intent carrying the player's audio session id and
        // this package name; openEqualizer and canOpenEqualizer build the same intent, so the
        // resolve check matches what gets started.
        final Intent intent = new Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL");
        intent.putExtra("android.media.extra.AUDIO_SESSION", PlayerManager.getInstance().getAudioSessionId());
        intent.putExtra("android.media.extra.PACKAGE_NAME", getPackageName());
        return intent;
    }

    private void showPanel() {
        // The player fragment and panel must exist first. Hosts whose setupViews left slidingPanel
        // null have no panel to show.
        if (slidingPanel == null) {
            return;
        }
        // Adds the player fragment when missing and re-enables the panel before any state is set.
        ensurePlayerFragment();
        // Restores whichever of expanded or collapsed onPanelStateChanged last remembered.
        if (PlayerPanelState.isExpanded()) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            return;
        }
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * @return {@link DeepLink} for the root activity
     * of this stack.
     */
    @NonNull
    public abstract DeepLink createDeepLink();

    /**
     * Subclass factory to create a delegate for the given index.
     *
     * @return {@link ActivityPlugin} object or <code>null</code>.
     */
    public ActivityPlugin createDelegate(int index, Bundle savedInstanceState) {
        // Returns null for every index, so both delegate slots stay empty unless a subclass
        // overrides this; onCreate calls it for index 0 and 1 before initializing any delegate.
        return null;
    }

    /**
     * Slide offsets are not used by the host; the player fragment gets them through the listener
     * added in ensurePlayerFragment.
     */
    @Override
    public final void onPanelSlide(float slideOffset) {
    }

    /**
     * Updates {@link #panelVisible} when the sliding panel state changes.
     */
    public final void onPanelStateChanged(SlidingUpPanelLayout.PanelState state) {
        // HIDDEN and ANCHORED set panelVisible; EXPANDED and COLLAPSED leave it unchanged and only
        // record the state; any other state is ignored.
        switch (state) {
            case HIDDEN:
                panelVisible.set(false);
                break;
            case ANCHORED:
                panelVisible.set(true);
                break;
            case EXPANDED:
            case COLLAPSED:
                // Remembered so the next host shows the panel the same way.
                PlayerPanelState.setExpanded(state == SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStatusChanged(final int status, final int changes) {

        // changes is read as bit flags: bit 1 asks for the panel, and zero hides it. For example
        // changes 0 collapses the panel, 3 shows it, and 2 only makes panelView visible.
        boolean isVisible = (changes & 1) != 0;
        final boolean hidePanel = changes == 0;

        if (hidePanel) {
            collapsePanel();
        } else if (isVisible) {
            Runnable action = new Runnable() {
                public void run() {
                    showPanel();
                }
            };
            try {
                // An IllegalStateException from posting is reported rather than rethrown, so a
                // status callback does not end the activity.
                runOnUiThread(action);
            } catch (final IllegalStateException e) {
                ErrorReporter.logMessage("runOnUiThread Exception: maybe we should use a handler instead / activity is " + OnboardingHost.this);
                ErrorReporter.logException(e);
            }
            // Returns so panelView is left alone once the panel is being shown.
            return;
        }

        if (panelView == null) {
            return;
        }

        Runnable action = new Runnable() {
            public void run() {
                // On this path hidePanel is false, so the view is set VISIBLE.
                panelView.setVisibility(hidePanel ? View.GONE : View.VISIBLE);
            }
        };

        try {
            runOnUiThread(action);
        } catch (final IllegalStateException e) {
            ErrorReporter.logMessage("runOnUiThread Exception: maybe we should use a handler instead / activity is " + this);
            ErrorReporter.logException(e);
        }
    }

    @Override
    public final void onInsetsChanged(Rect insets) {
        // Pads only hosts with a toolbar, and only after setContentView has created the content
        // container; earlier insets are not applied here.
        if (hasToolbar() && contentContainer != null) {
            contentContainer.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        }
    }

    /**
     * Subclass hook for observing child fragment changes.
     *
     * @param fragment current fragment.
     */
    public void onFragmentChanged(Fragment fragment) {
    }

    @Override
    public final void onUserLogged(@NonNull UserLogged user) {
        // Routes the logged user into the same redirect check that onResume runs.
        handleUser(user);
    }

    /**
     * Sets the toolbar hosted by this host.
     *
     * @param toolbar toolbar to bind with this host.
     */
    public void setToolbar(@NonNull BaseToolbar toolbar) {
        // Needs the toolbarHelper made by setupLayout. Sets the toolbar as the support action bar
        // and sends navigation clicks to the helper; unlike setupLayout it does not set a toolbar
        // background.
        ToolbarHelper helper = this.toolbarHelper;
        helper.host.setSupportActionBar(toolbar);
        helper.toolbar = toolbar;
        helper.toolbar.setNavigationOnClickListener(helper);
    }

    protected final void logNavigation(String arg) {
        // Writes the event, the concrete class name and getScreenName, e.g. "CREATE ACTIVITY
        // MyHost " with the empty default screen name.
        ErrorReporter.log(Log.DEBUG, "Navigation", arg + " " + getClass().getSimpleName() + " " + getScreenName());
    }

    /**
     * Makes this activity able to handle ChromeCast.
     */
    protected final boolean addCastMenuItem(Menu menu) {
        // Returns false and adds nothing when cast is not available.
        if (!isCastAvailable()) {
            return false;
        }
        castMenuItem = menu.add(Menu.NONE, 33, Menu.NONE, "ChromeCast");
        MediaRouteActionProvider castActionProvider = new CastActionProvider(this);
        // The route selector comes from the application's cast component, so the chooser lists the
        // routes that component selects; the item is then always shown in the bar.
        castActionProvider.setRouteSelector(BaseApplication.getApp(this).applicationComponent.getCastComponent().getRouteSelector());
        MenuItemCompat.setActionProvider(castMenuItem, castActionProvider);
        MenuItemCompat.setShowAsAction(castMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        castActionProvider.setDialogFactory(new CastControllerDialogFactory());
        return true;
    }

    /**
     * Dispatches on entry.id and casts entry.data to the type each id carries; data of another
     * type throws ClassCastException. Returns true for handled entries and false for unknown ids
     * and for cases that break out on null or unexpected data.
     */
    @SuppressLint("InlinedApi")
    public boolean onContextMenuEntryClicked(BaseActivity onboardingHost, ContextMenuEntry entry) {
        String intentAlbumId = null;

        switch (entry.id) {
            case 0:
                // Adds the track through MenuActions with this host, while entry 1 opens the
                // dialog form with the host passed in.
                logMenuAction("addToPlaylist");
                new MenuActions(getDataService().getPreferences(),
                        AppServices.getServiceContainer().playlistSource,
                        AppServices.getServiceContainer()).addToPlaylist((Track) entry.data, this);
                return true;

            case 1:
                new MenuActions(getDataService().getPreferences(),
                        AppServices.getServiceContainer().playlistSource,
                        AppServices.getServiceContainer()).addToPlaylistDialog((Track) entry.data, onboardingHost);
                return true;

            // For a playlist that is not the user's own, not downloaded and not synced, a
            // name-suggestion request is built from its id, name, owner and the current user; any
            // other playlist has its download removed.
            case 2: {
                PlaylistViewModel playlist = (PlaylistViewModel) entry.data;

                if (playlist != null) {
                    if (!playlist.isUserLoggedPlaylist && !playlist.isDownloaded() && !playlist.isSynced()) {

                        // Skips while an earlier request is still running, so repeated taps send
                        // one request at a time.
                        if (!ViewRxUtils.isActive(playlistSubscription)) {
                            MusicDataService dataService = getDataService().getPreferences();
                            PlaylistParams.PlaylistParamsBuilder builder = new PlaylistParams.PlaylistParamsBuilder();
                            builder.playlistId = playlist.getItemId();
                            builder.name = playlist.getName();
                            builder.userId = SessionManager2.createSession().userId;
                            builder.isUserProfilePredicate = ContentFilters.currentAccountFilter();
                            builder.owner = playlist.owner;
                            builder.trackIdSource = Predicates.combine(OfflineCallbacks.addAndIndexCallback,
                                    OfflineCallbacks.addCallback);
                            // The result only rebuilds the options menu and errors are reported;
                            // the subscription is kept so onDestroy can dispose it.
                            playlistSubscription = dataService.fetchNameSuggestion(builder.build()).subscribe(
                                    new Consumer<Object>() {
                                        @Override
                                        public void accept(@NonNull Object result) {
                                            supportInvalidateOptionsMenu();
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(@NonNull Throwable error) {
                                            ErrorReporter.logException(error);
                                        }
                                    });
                        }
                    } else {
                        ItemActions.removePlaylistDownload(playlist);
                    }
                }
                return true;
            }

            case 3: {
                PlaylistViewModel playlist = (PlaylistViewModel) entry.data;
                if (playlist != null) {
                    // Null data is ignored but still reported as handled.
                    ItemActions.downloadPlaylist(playlist, BaseApplication.getApp(this).cacheComponent);
                }
                return true;
            }

            case 4: {
                Album album = (Album) entry.data;
                // Nothing happens when the album is null or NetworkGate refuses the network; an
                // enabled album has its download removed, otherwise the album is added to the
                // library for the current session.
                if (album != null && NetworkGate.isAllowed(getApplicationContext(), true)) {
                    if (album.isEnabled()) {
                        ItemActions.removeAlbumDownload(album);
                    } else {
                        AppServices.getServiceContainer().libraryAlbumController.addAlbum(SessionManager2.createSession(),
                                album.getId());
                    }
                }
                return true;
            }

            case 5: {
                Album album = (Album) entry.data;
                if (album != null) {
                    ItemActions.downloadAlbum(album, BaseApplication.getApp(this).cacheComponent);
                }
                return true;
            }

            case 6: {
                // Adds the album's content to a playlist, flagged as coming from an album; a null
                // album breaks out and the method returns false.
                Album album = (Album) entry.data;
                if (album != null) {
                    MenuActions menuActions = new MenuActions(getDataService().getPreferences(),
                            AppServices.getServiceContainer().playlistSource,
                            AppServices.getServiceContainer());
                    if (album != null) {
                        AddToPlaylistDeepLink.Builder options = new AddToPlaylistDeepLink.Builder(album.getId());
                        options.fromAlbum = true;
                        menuActions.addContentToPlaylist(album.getId(), null, this, "Album", options, false);
                    }
                    return true;
                }
                break;
            }

            case 7:
                new ShareHelper();
                ShareHelper.shareTrack(this, (Track) entry.data);
                return true;

            case 8:
                new ShareHelper();
                ShareHelper.sharePlaylist(this, (PlaylistViewModel) entry.data);
                return true;

            case 9:
                new ShareHelper();
                ShareHelper.shareAlbum(this, (Album) entry.data);
                // Only the album share is also logged as a menu action.
                logMenuAction("share");
                return true;

            case 10:
                // Shares only ArtistData; other data is ignored but the entry still counts as
                // handled.
                if (entry.data instanceof ArtistData) {
                    new ShareHelper();
                    ShareHelper.shareArtist(this, (ArtistData) entry.data);
                }
                return true;

            case 11:
                new ShareHelper();
                ShareHelper.shareTalkShow(this, (Show) entry.data);
                return true;

            case 12:
                new ShareHelper();
                ShareHelper.shareEpisode(this, (PlayerItem) entry.data);
                return true;

            case 13:
                ((OfflineTrack) entry.data).cancelDownload();
                return true;

            case 14: {
                // entry.data is a two-element array holding the target playlist first and the
                // track to add second.
                PlaylistViewModel playlist = (PlaylistViewModel) ((Object[]) entry.data)[0];
                OfflineTrack track = (OfflineTrack) ((Object[]) entry.data)[1];
                AppServices.getServiceContainer().playlistLibraryController.addTrackToPlaylist(playlist.getItemId(),
                        track, new PlaylistActionAdapter());
                return true;
            }

            case 15:
                // The album id comes from a track or from the album itself.
                if (entry.data instanceof PlayableTrack) {
                    intentAlbumId = ((PlayableTrack) entry.data).getAlbumId();
                } else if (entry.data instanceof Album) {
                    intentAlbumId = ((Album) entry.data).getId();
                }
                logMenuAction("goToAlbum");
                // Clearing the remembered expanded state makes the next host show the panel
                // collapsed after navigation.
                PlayerPanelState.setExpanded(false);
                DeepLinkNavigator.Builder.from(onboardingHost)
                        .withDeepLink(new AlbumDeepLink.Builder(intentAlbumId).build())
                        .navigate();
                return true;

            case 16: {
                String intentArtistId;
                // The artist id comes from a track, from an offline album's metadata or from
                // ArtistData; any other data breaks out and returns false.
                if (entry.data instanceof PlayableTrack) {
                    intentArtistId = ((PlayableTrack) entry.data).getArtistId();
                } else if (entry.data instanceof OfflineAlbum) {
                    intentArtistId = ((OfflineAlbum) entry.data).getMetadata().getArtistId();
                } else {
                    if (!(entry.data instanceof ArtistData)) {
                        break;
                    }
                    intentArtistId = ((ArtistData) entry.data).getArtistId();
                }
                logMenuAction("goToArtist");
                PlayerPanelState.setExpanded(false);
                // Navigates from this host, while entry 15 navigates from the host passed in.
                DeepLinkNavigator.Builder.from(this)
                        .withDeepLink(new ArtistDeepLink.Builder(intentArtistId).build())
                        .navigate();
                return true;
            }

            case 17: {
                Album album = (Album) entry.data;
                if (album != null) {
                    // Unfollows through ItemActions; a null album breaks out and returns false, as
                    // does entry 18 below.
                    ItemActions.runAction(this, new MenuActionFactory.UnfollowAlbumAction(
                            AppServices.getServiceContainer().libraryAlbumController, album.getId()));
                    return true;
                }
                break;
            }

            case 18: {
                Album album = (Album) entry.data;
                if (album != null) {
                    ItemActions.runAction(this, new MenuActionFactory.FollowAlbumAction(
                            AppServices.getServiceContainer().libraryAlbumController, album.getId()));
                    return true;
                }
                break;
            }

            case 19:
            case 23: {
                // Both ids ask for confirmation first; the action is built only when confirmed,
                // and createDeleteAction picks delete or remove by ownership.
                final MusicDataService dataService = getDataService().getPreferences();
                final PlaylistViewModel playlist = (PlaylistViewModel) entry.data;
                if (playlist != null) {
                    Dialogs.confirm(FormattedText.of("message.confirmation.friendplaylist.remove",
                            playlist.getName()),
                            new Runnable() {
                                @Override
                                public void run() {
                                    ItemActions.runAction(OnboardingHost.this, createDeleteAction(playlist, dataService));
                                }
                            });
                    return true;
                }
                break;
            }

            case 24: {
                OfflineTrack track = (OfflineTrack) entry.data;
                // The like is logged even when the track is null and nothing is added.
                logMenuAction("like");
                if (track != null) {
                    AppServices.getServiceContainer().playlistLibraryController.addTrackToFavorites(track, new PlaylistActionAdapter());
                }
                return true;
            }

            case 25: {
                Track track = (Track) entry.data;
                logMenuAction("dislike");
                if (track != null) {
                    AppServices.getServiceContainer().dislikeController.dislikeTrack(track);
                }
                return true;
            }

            case 26: {
                PlaylistViewModel playlist = (PlaylistViewModel) entry.data;
                if (playlist != null) {
                    // Follows the playlist through ItemActions; a null playlist breaks out and
                    // returns false.
                    ItemActions.runAction(this, new MenuActionFactory.FollowPlaylistAction(
                            AppServices.getServiceContainer().playlistLibraryController, playlist));
                    return true;
                }
                break;
            }

            case 27:
            case 29: {
                ArtistData artistData = (ArtistData) entry.data;
                if (artistData != null) {
                    // Ids 27 and 29 follow the artist and ids 28 and 30 unfollow it; null data
                    // breaks out and returns false.
                    ItemActions.runAction(this, new MenuActionFactory.FollowArtistAction(
                            AppServices.getServiceContainer().artistManager, artistData.getArtistId()));
                    return true;
                }
                break;
            }

            case 28:
            case 30: {
                ArtistData artistData = (ArtistData) entry.data;
                if (artistData != null) {
                    ItemActions.runAction(this, new MenuActionFactory.UnfollowArtistAction(
                            AppServices.getServiceContainer().artistManager, artistData.getArtistId()));
                    return true;
                }
                break;
            }

            case 31:
                // openEqualizer does nothing without the audio-settings permission, yet the action
                // is logged either way.
                this.openEqualizer();
                logMenuAction("openEqualizer");
                return true;

            case 32:
                // Returns the player handler's own result, so an entry it does not handle yields
                // false.
                return PlayerMenuHandler.handle(DeepLinkNavigator.Builder.from(this), PlayerManager.getInstance(), entry, true);

            case 34: {
                // entry.data holds the track and its analytics event; the removal is also reported
                // as queue usage from the menu.
                Track chosenTrack = (Track) ((Object[]) entry.data)[0];
                AnalyticsEvent event = (AnalyticsEvent) ((Object[]) entry.data)[1];
                PlayerManager.getInstance().removeFromQueue(chosenTrack, event);
                getLabsTracker().trackUsage("queue_list", "remove_from_queue", "menu");
                return true;
            }

            case 35: {
                // Here the second array element is the queue position as an Integer; the first
                // element is not read.
                int rank = (Integer) ((Object[]) entry.data)[1];
                PlayerManager.getInstance().removeFromQueueAt(rank);
                getLabsTracker().trackUsage("queue_list", "remove_from_queue", "menu");
                return true;
            }

            case 36: {
                Track chosenTrack = (Track) ((Object[]) entry.data)[0];
                AnalyticsEvent event = (AnalyticsEvent) ((Object[]) entry.data)[1];
                PlayerManager.getInstance().addToQueueNext(chosenTrack, event);
                getLabsTracker().trackUsage("queue_list", "add_to_queue_next", "menu");
                return true;
            }

            case 37: {
                String albumId = ((Album) entry.data).getId();
                MusicPlayer player = PlayerManager.getInstance();
                AnalyticsEvent albumPage = AlbumPageFactory.createAlbumPage(albumId);
                QueueOptions options = QueueOptions.create();
                // Enqueues the whole album with position -1 and limit -2; entry 38 differs only in
                // using position -2, and the player interprets both codes.
                options.position = -1;
                options.limit = -2;
                player.enqueue(albumId, albumPage, options);
                getLabsTracker().trackUsage("queue_list", "add_album_to_queue", "menu");
                return true;
            }

            case 38: {
                String albumId = ((Album) entry.data).getId();
                MusicPlayer player = PlayerManager.getInstance();
                AnalyticsEvent albumPage = AlbumPageFactory.createAlbumPage(albumId);
                QueueOptions options = QueueOptions.create();
                options.position = -2;
                options.limit = -2;
                player.enqueue(albumId, albumPage, options);
                getLabsTracker().trackUsage("queue_list", "add_album_to_queue_next", "menu");
                return true;
            }

            case 39:
                // Entries 39 and 40 pass only the playlist id and differ in the player call and
                // the usage label.
                PlayerManager.getInstance().addPlaylistToQueue(((PlaylistViewModel) entry.data).getItemId());
                getLabsTracker().trackUsage("queue_list", "add_playlist_to_queue", "menu");
                return true;

            case 40:
                PlayerManager.getInstance().addPlaylistToQueueNext(((PlaylistViewModel) entry.data).getItemId());
                getLabsTracker().trackUsage("queue_list", "add_playlist_to_queue_next", "menu");
                return true;

            case 41: {
                PlaylistViewModel playlist = (PlaylistViewModel) entry.data;

                if (playlist != null) {
                    MenuActions menuActions = new MenuActions(getDataService().getPreferences(),
                            AppServices.getServiceContainer().playlistSource,
                            AppServices.getServiceContainer());
                    if (playlist != null) {
                        AddToPlaylistDeepLink.Builder options = new AddToPlaylistDeepLink.Builder(playlist.getItemId());
                        options.fromPlaylist = true;
                        menuActions.addContentToPlaylist(playlist.getItemId(), null, this, "Playlist", options, true);
                    }
                    return true;
                }
                break;
            }

            case 42: {
                // Plays two channels in order: a user shuffle channel for the session token, then
                // a cached-content channel.
                ContentChannel trafficChannelId = new ContentChannel(
                        SessionManager2.getSessionToken(),
                        AnalyticsConstants.AnalyticsCategory.user_shuffle,
                        AnalyticsConstants.AnalyticsKey.user_shuffle);
                ContentChannel trafficChannelCached = new ContentChannel(
                        SessionManager2.getSessionToken(),
                        AnalyticsConstants.AnalyticsCategory.cached_content,
                        AnalyticsConstants.AnalyticsKey.cached_content);
                PlayerManager.getInstance().playChannels(new ChannelList(
                        new PlayableChannel[]{trafficChannelId, trafficChannelCached}));
                return true;
            }

            case 43: {
                String pageId = ((PlayableTrack) entry.data).getSourceId();
                // The track's source id serves as both the channel key and the page id; a null
                // channel plays nothing but the entry still counts as handled.
                PlayableChannel channel = ChannelFactory.create(pageId,
                        AnalyticsConstants.AnalyticsCategory.dynamic_page_track,
                        pageId,
                        false,
                        false);
                if (channel != null) {
                    PlayerManager.getInstance().play(channel, pageId);
                }
                return true;
            }

            case 44: {
                FavoriteTalkShowController talkShowController = AppServices.getServiceContainer().favoriteTalkShowController;
                Show favorite = (Show) entry.data;
                if (favorite != null) {
                    // Follows the talk show through ItemActions; entry 45 unfollows it, and both
                    // break out on null data.
                    ItemActions.runAction(this, new MenuActionFactory.FollowTalkShowAction(talkShowController, favorite));
                    return true;
                }
                break;
            }

            case 45: {
                FavoriteTalkShowController talkShowController = AppServices.getServiceContainer().favoriteTalkShowController;
                Show favorite = (Show) entry.data;
                if (favorite != null) {
                    ItemActions.runAction(this, new MenuActionFactory.UnfollowTalkShowAction(talkShowController, favorite));
                    return true;
                }
                break;
            }

            case 46:
                // Opens the show from a Show's key or from an episode's show id, navigating from
                // the application context; other data does nothing but returns true.
                if (entry.data instanceof Show) {
                    DeepLink deepLink = new DeepLink.Builder("show", ((Show) entry.data).key).build();
                    DeepLinkNavigator.Builder.from(getApplicationContext()).withDeepLink(deepLink).navigate();
                } else if (entry.data instanceof PlayableEpisode) {
                    DeepLink deepLink = new DeepLink.Builder("show", ((PlayableEpisode) entry.data).showId).build();
                    DeepLinkNavigator.Builder.from(getApplicationContext()).withDeepLink(deepLink).navigate();
                }
                return true;

            case 47: {
                // Exports the sync database to a file and logs the export.
                String returnedPath = SyncExporter.exportToFile();
                new StringBuilder("Musicbox synchro data base exported to '").append(returnedPath).append("'");
                DebugLog.logExport();
                return true;
            }

            case 48:
            case 57: {
                // Ids 57 and 58 come from the custom action views built in onPrepareOptionsMenu
                // and get the same handling as 48 and 49.
                QueueManager queueManager = AppServices.getServiceContainer().queueManager;
                String id = (String) entry.data;
                if (id != null) {
                    ItemActions.runAction(this, new MenuActionFactory.FollowUserAction(queueManager, id));
                    return true;
                }
                break;
            }

            case 49:
            case 58: {
                QueueManager queueManager = AppServices.getServiceContainer().queueManager;
                String id = (String) entry.data;
                if (id != null) {
                    ItemActions.runAction(this, new MenuActionFactory.UnfollowUserAction(queueManager, id));
                    return true;
                }
                break;
            }

            case 50: {
                // The offer is not null-checked, so the entry must carry an InAppItem.
                InAppItem offer = (InAppItem) entry.data;
                ItemActions.runAction(this, new MenuActionFactory.SubscribeOfferAction(
                        AppServices.getServiceContainer().offerDataManager, offer.id));
                return true;
            }

            case 52: {
                RadioMix radio = (RadioMix) entry.data;
                // Observed on the main thread so the success or failure toast, naming the radio
                // title, is shown from there; entry 53 does the same for removal.
                BaseApplication.getApp(this).sessionComponent.getThemeRadioService()
                        .addToFavourites(radio.identifier)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(toastAction(FormattedText.of("toast.library.radio.added", new String[]{radio.title})),
                                toastError(FormattedText.of("toast.library.radio.add.failed", new String[]{radio.title})));
                return true;
            }

            case 53: {
                RadioMix radio = (RadioMix) entry.data;
                BaseApplication.getApp(this).sessionComponent.getThemeRadioService()
                        .removeFromFavourites(radio.identifier)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(toastAction(FormattedText.of("toast.library.radio.removed", new String[]{radio.title})),
                                toastError(FormattedText.of("toast.library.radio.remove.failed", new String[]{radio.title})));
                return true;
            }

            case 54:
                new ShareHelper();
                ShareHelper.shareRadio(this, (RadioMix) entry.data);
                return true;

            case 59: {
                UserProfileModel owner = ((PlaylistViewModel) entry.data).owner;
                // Navigates to the owner's profile keyed by the owner's title; an owner that is
                // null or has an empty title is skipped but still reported as handled.
                if (owner != null && !TextUtils.isEmpty(owner.getTitle())) {
                    DeepLinkNavigator.Builder.from(onboardingHost)
                            .withDeepLink(new ProfileDeepLink.Builder(owner.getTitle()).build())
                            .navigate();
                }
                return true;
            }

            default:
                break;
        }
        // Reached for unknown ids and for cases that broke out on missing or unexpected data.
        return false;
    }

    /** Shows the text as a toast once the library change is done. */
    private static io.reactivex.functions.Action toastAction(final CharSequence text) {
        return new io.reactivex.functions.Action() {
            @Override
            public void run() {
                // Not a long toast, since the second argument is false.
                Dialogs.showToast(text, false);
            }
        };
    }

    /** Shows the text as a toast when the library change failed. */
    private static Consumer<Throwable> toastError(final CharSequence text) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // The error is dropped; only the prepared text is shown.
                Dialogs.showToast(text, false);
            }
        };
    }

    /**
     * Looks up the player panel views when the layout flags ask for them.
     */
    public final void setupViews() {
        // Bit 1 of getLayoutFlags marks hosts with a player panel; without it panelView,
        // slidingPanel and toggleState stay unset. Runs from setContentView, after the subclass
        // layout is inflated.
        if ((getLayoutFlags() & 1) != 0) {
            panelView = findViewById(2131755449);
            toggleState = getToggleState();
            slidingPanel = (SlidingUpPanelLayout) findViewById(2131755446);
            if (slidingPanel != null) {
                // Registers this host so onPanelStateChanged tracks the panel; onDestroy removes
                // it again.
                slidingPanel.addPanelSlideListener(this);
            }
        }
    }

    /**
     * Read by setupViews, which only tests bit 1.
     */
    public abstract int getLayoutFlags();

    /**
     * Called on the UI thread with each settings value, through postToolbarVisibility.
     */
    public abstract void onToolbarVisibilityChanged(boolean visible);

    /**
     * @return a runnable that will be executed in a worker thread at app startup.
     */
    protected Runnable getStartupTask() {
        // onStart runs the returned task on a new thread while AppStartup.initDone is false; a
        // replacement that never sets initDone is launched again on every start.
        return startupTask;
    }

    /**
     * Volume keys are forwarded to the cast device while casting.
     *
     * @param event Key event that occured
     * @return <code>true</code> if event has been handled (not to be propagated further),
     * <code>false</code> otherwise
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are intercepted only when cast is active and its session reports not
        // connected; both key-down and key-up are consumed, but only key-down changes the volume,
        // so one press makes one step.
        boolean isHandled = false;

        CastComponent castController = BaseApplication.getApp(this).applicationComponent.getCastComponent();
        if (castController.isCastActive() && !castController.getCastSession().isConnected()) {
            int action = event.getAction();
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (action == KeyEvent.ACTION_DOWN) {
                        castController.volumeUp();
                    }
                    isHandled = true;
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (action == KeyEvent.ACTION_DOWN) {
                        castController.volumeDown();
                    }
                    isHandled = true;
                    break;
            }
        }

        // Keys not consumed above take the normal dispatch.
        return isHandled || super.dispatchKeyEvent(event);
    }

    /**
     * @param e Touch event that occured
     * @return <code>true</code> if event has been handled (not to be propagated further),
     * <code>false</code> otherwise
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The screenshot trigger handler sees each touch first and consumes it when it returns
        // true.
        if (BaseApplication.getApp(this).applicationComponent.getScreenshotTriggerHandler().onTouchEvent(e)) {
            return true;
        }
        try {
            return super.dispatchTouchEvent(e);
        } catch (IllegalArgumentException ignore) {
            return false;
        }
    }

    /**
     * Resets the playback state presenter and forces a refresh of it.
     */
    @Deprecated
    public final void refreshPanelAdapter() {
        // Disables the playback state and notifies its listeners; onResume enables it again when a
        // current track exists.
        if (playbackPresenter != null) {
            playbackPresenter.playbackState.setEnabled(false);
            playbackPresenter.playbackState.notifyChanged();
        }
    }

    public String getScreenName() {
        // Empty by default; it only appears in the navigation log line.
        return "";
    }

    /**
     * Method called when base activity layout should be setup.
     */
    public void setupLayout() {
        // Uses super.setContentView so the host layout is set directly instead of going through
        // this class's override, which inflates into the container stub of this very layout.
        super.setContentView(2130968607);
        toolbarHelper = new ToolbarHelper(this);
        ToolbarHelper helper = this.toolbarHelper;
        helper.listeners.add(this);
        // A helper that already has insets applies them at once.
        if (helper.lastInsets != null) {
            onInsetsChanged(helper.lastInsets);
        }
        ToolbarHelper toolbarSetup = this.toolbarHelper;
        // Hosts with a toolbar get the toolbar stub inflated, set as action bar and given the
        // helper as navigation listener, plus a solid color background that the helper keeps.
        if (toolbarSetup.host.hasToolbar()) {
            toolbarSetup.toolbar = (BaseToolbar) ((ViewStub) toolbarSetup.host.findViewById(2131755450)).inflate();
            toolbarSetup.host.setSupportActionBar(toolbarSetup.toolbar);
            toolbarSetup.toolbar.setNavigationOnClickListener(toolbarSetup);
            toolbarSetup.background = new ColorDrawable(ContextCompat.getColor(toolbarSetup.host, 2131558403));
            toolbarSetup.toolbar.setBackground(toolbarSetup.background);
        }
    }

    public final ToggleState getToggleState() {
        // Built lazily, bound to the player singleton.
        if (toggleState == null) {
            toggleState = new ToggleState(PlayerManager.getInstance());
        }
        return toggleState;
    }

    /**
     * @return <code>true</code> to consume the menu key.
     */
    public boolean isPanelVisibleRequired() {
        // onKeyDown consumes the menu key when a subclass returns true.
        return false;
    }

    /**
     * Set the title bar and refresh the OptionsMenu.
     */
    public void refreshOptionsMenu() {
        // Uses the subclass title, or a DefaultTitle when createTitle returns null, applies
        // getTitleStyle and binds it to the toolbar when one exists, then invalidates the menu so
        // onPrepareOptionsMenu rebuilds it. Called on every onStart.
        Title title = createTitle();
        if (title == null) {
            title = new DefaultTitle();
        }
        title.style = getTitleStyle();
        if (getToolbar() != null) {
            title.setToolbar(getToolbar());
        }

        supportInvalidateOptionsMenu();
    }

    public int getTitleStyle() {
        return Title.Style.DEFAULT;
    }

    @Nullable
    public abstract Title createTitle();

    /**
     * Explicitely propagates result to delegates.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new StringBuilder("onActivityResult() called with: requestCode = [").append(requestCode)
                .append("], resultCode = [").append(resultCode).append("], data = [").append(data).append("]");
        DebugLog.logDebug();
        // super runs first, then each non-null delegate in slot order.
        for (ActivityPlugin plugin : delegates) {
            if (plugin != null) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
        // A result for request code 666 (the share chooser) ends the share whatever its result code.
        // Delegates always see the result first.
        if (requestCode == 666) {
            AppServices.getServiceContainer().shareState.setActive(false);
        }
    }

    /**
     * Handle sliding up panel state if needed.
     */
    @Override
    public void onBackPressed() {

        // Back presses between onSaveInstanceState and the next onRestart or onResume are dropped.
        if (stateSaved) {
            return;
        }
        // An expanded panel collapses on back instead of leaving the activity.
        if (isPanelExpanded()) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        super.onBackPressed();
    }

    public boolean onContextItemSelected(MenuItem item) {
        // Context items take the options menu routing, so their ids must also be entry ids.
        return onOptionsItemSelected(item);
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout and toolbar helper exist before delegates are created, every
        // delegate is created before any is initialized, and the presenter exists before onResume
        // attaches it.
        logNavigation("CREATE ACTIVITY");

        super.onCreate(savedInstanceState);

        setupLayout();

        // Fills both slots, storing null where the subclass supplies no delegate.
        for (int i = 0; i < delegates.length; i++) {
            delegates[i] = createDelegate(i, savedInstanceState);
        }

        for (ActivityPlugin delegate : delegates) {
            if (delegate != null) {
                delegate.initialize();
            }
        }

        playbackPresenter = new PlaybackStatePresenter(this);

        settingsSubscription = AppComponents.getSettings(this).subscribe(settingsListener);

        // Registered with the data syncer as an ad listener; onDestroy removes it.
        AppServices.getServiceContainer().dataSyncer.addListener((AdListener) this);

        // The launch intent is handled last, once delegates and presenter are ready.
        deepLinkHandler.handle(getIntent());
    }

    @CallSuper
    @Override
    public void onDestroy() {

        logNavigation("DESTROY ACTIVITY");
        // Emits before teardown so actions tied to getLifecycleObservable stop reporting first.
        destroyed.onNext(this);

        DebugLog.logError();
        ViewRxUtils.dispose(settingsSubscription);
        ViewRxUtils.dispose(playlistSubscription);

        settingsSubscription = null;

        AppServices.getServiceContainer().dataSyncer.removeListener(this);

        // Iterating the CopyOnWriteArrayList lets a listener remove itself during detach without
        // breaking the loop.
        for (LifecycleListener listener : lifecycleListeners) {
            listener.detach(this);
        }

        // Each delegate is destroyed, unlinked from this host and its slot cleared.
        for (int i = 0; i < delegates.length; i++) {
            ActivityPlugin plugin = delegates[i];
            if (plugin != null) {
                plugin.destroy();
                plugin.host = null;
                delegates[i] = null;
            }
        }

        AppIndexerService.indexView(OnboardingHost.this, "http://schema.org/ViewAction");

        if (toolbarHelper != null) {
            ToolbarHelper helper = toolbarHelper;
            if (helper.listeners != null) {
                helper.listeners.remove(this);
            }
        }

        // An IllegalStateException from the framework's onDestroy is logged as a warning instead
        // of ending the app.
        try {
            super.onDestroy();
        } catch (final java.lang.IllegalStateException e) {
            DebugLog.logWarning();
        }

        // The panel listener is removed last, after super.onDestroy.
        if (slidingPanel != null) {
            slidingPanel.panelSlideListeners.remove(this);
        }
    }

    /**
     * Switches the volume stream between local and remote playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(VolumeEvent event) {
        // Sticky, so the latest volume event is delivered when onStart registers; LOCAL puts
        // hardware volume keys on the music stream and REMOTE returns them to the default stream.
        switch (event.mode) {
            case LOCAL:
                setVolumeControlStream(AudioManager.STREAM_MUSIC);
                break;

            case REMOTE:
                setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
                break;

            default:
                break;
        }
        // Lets toggle state observers refresh after the mode switch, when that state exists.
        if (toggleState != null) {
            toggleState.notifyChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed when isPanelVisibleRequired is true and otherwise falls through
        // to default handling. Search opens only with a non-empty session token; without one the
        // key is swallowed, since handled stays true.
        boolean handled = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (isPanelVisibleRequired()) {
                    return true;
                }
                // fall through
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
            case KeyEvent.KEYCODE_SEARCH:
                if (UserStateUtils.isNotEmpty(SessionManager2.getSessionToken())) {
                    return onSearchRequested();
                }
                break;
        }

        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An EXIT extra finishes the activity, and the intent still goes to the deep link handler.
        boolean shouldExitActivity = intent.getBooleanExtra("EXIT", false);
        if (shouldExitActivity) {
            finish();
        }

        deepLinkHandler.handle(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Home navigates to the home deep link rather than finishing or going up.
            case android.R.id.home:
                DeepLinkNavigator.Builder.from(this).withDeepLink(
                        new HomeDeepLink.Builder().build()).navigate();
                return true;
        }

        // Every other id is turned back into its entry, because onPrepareOptionsMenu used entry
        // ids as item ids.
        ContextMenuEntry entry = ContextMenuBuilder.entryFor(item.getItemId());

        return onContextMenuEntryClicked(this, entry);
    }

    /**
     * Unregister listeners as we won't display anything anymore.
     */
    @CallSuper
    @Override
    public void onPause() {
        logNavigation("    PAUSE ACTIVITY");
        super.onPause();
        // Undoes onResume: the screenshot trigger, the message and login subscriptions and the
        // presenter's listener, settings subscription and event bus registration.
        BaseApplication.getApp(this).applicationComponent.getScreenshotTriggerHandler().unregisterTrigger();
        ViewRxUtils.dispose(sessionSubscription);
        ViewRxUtils.dispose(stateSubscription);
        stateSubscription = null;
        if (playbackPresenter != null) {
            PlaybackStatePresenter presenter = playbackPresenter;
            presenter.playbackState.removeListener(presenter);
            ViewRxUtils.dispose(presenter.subscription);
            presenter.subscription = null;
            // The presenter is unregistered here and registered again in onResume only when not
            // already registered.
            EventBus.getDefault().unregister(presenter);
        }

        Adjust.onPause();
    }

    /**
     * Rebuilds the options menu from the entries of this host.
     */
    @TargetApi(11)
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilds the whole menu on each call: it is cleared, the cast item is added when
        // available, then one item per entry with its enabled flag. A null entry list leaves at
        // most the cast item.
        List<ContextMenuEntry> entries = getContextMenuEntries();
        menu.clear();
        addCastMenuItem(menu);
        if (entries != null) {
            for (final ContextMenuEntry entry : entries) {
                int type = entry.id;
                // The menu item id is the entry type, which is how onOptionsItemSelected maps a
                // tap back to its entry through ContextMenuBuilder.entryFor.
                MenuItem item = menu.add(Menu.NONE, type, Menu.NONE, ContextMenuBuilder.getTitle(type));
                item.setEnabled(entry.enabled);
                // The entry id picks how the item is shown: share ids get an icon when there is
                // room, follow and unfollow ids get tinted icons always shown, and 57 and 58 get
                // custom views.
                switch (type) {
                    // Generic shares
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 54:
                        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        item.setIcon(2130838106);
                        break;

                    // These ids match the unfollow and remove actions handled in
                    // onContextMenuEntryClicked and share one tinted icon and color.
                    case 17:
                    case 23:
                    case 30:
                    case 45:
                    case 53:
                        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
                        item.setIcon(DrawableUtils.createTinted(this, 2130838130, ContextCompat.getColor(this, 2131558489)));
                        break;

                    // These ids match the follow and add actions handled in
                    // onContextMenuEntryClicked and share one tinted icon and color.
                    case 18:
                    case 26:
                    case 29:
                    case 44:
                    case 52:
                        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
                        item.setIcon(DrawableUtils.createTinted(this, 2130838131, ContextCompat.getColor(this, 2131558923)));
                        break;

                    // Ids 20 and 51 have no case in onContextMenuEntryClicked, so a tap on them
                    // returns false there.
                    case 20:
                        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
                        item.setIcon(DrawableUtils.createTinted(this, 2130837829, ContextCompat.getColor(this, 2131558923)));
                        break;

                    case 48:
                        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
                        item.setIcon(2130838496);
                        break;

                    case 49:
                        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
                        item.setIcon(2130838501);
                        break;

                    case 51: {
                        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
                        Drawable cross = ContextCompat.getDrawable(this, 2130837829);
                        int tintColor = ContextCompat.getColor(this, 2131558924);
                        // The drawable is wrapped before tinting so DrawableCompat applies the
                        // tint across platform versions.
                        Drawable wrapped = DrawableCompat.wrap(cross);
                        DrawableCompat.setTint(wrapped, tintColor);
                        item.setIcon(wrapped);
                        break;
                    }

                    case 57: {
                        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
                        FrameLayout followActionView = (FrameLayout) getLayoutInflater().inflate(2130968984, null);
                        TextView followBox = (TextView) followActionView.findViewById(2131756221);
                        followBox.setText(FormattedText.of("action.follow.uppercase"));
                        // An item with a custom action view takes its own clicks, so the listener
                        // calls onContextMenuEntryClicked directly with the captured entry.
                        followBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onContextMenuEntryClicked(OnboardingHost.this, entry);
                            }
                        });
                        MenuItemCompat.setActionView(item, followActionView);
                        break;
                    }

                    case 58: {
                        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
                        FrameLayout followedActionView = (FrameLayout) getLayoutInflater().inflate(2130968985, null);
                        TextView followedBox = (TextView) followedActionView.findViewById(2131756221);
                        followedBox.setText(FormattedText.of("social.status.followed.uppercase"));
                        // Routed directly like the follow view, with the captured entry for the
                        // followed state.
                        followedBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onContextMenuEntryClicked(OnboardingHost.this, entry);
                            }
                        });
                        MenuItemCompat.setActionView(item, followedActionView);
                        break;
                    }

                    default:
                }
            }
        }
        // Returns true so the menu is shown.
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the saved-state flag so back presses work again.
        stateSaved = false;
    }

    @SuppressLint("NewApi")
    @CallSuper
    @Override
    protected void onResume() {
        logNavigation("    RESUME ACTIVITY");
        super.onResume();

        stateSaved = false;

        BaseApplication.getApp(this).applicationComponent.getScreenshotTriggerHandler()
                .registerActivity(this);

        // The stored value is updated before finishing, and the restarted activity runs with the
        // same intent and a custom transition.
        if (!CurrentLanguageHolder.getCurrent().equals(onboardingType)) {
            // The current user changed: restart this activity
            onboardingType = CurrentLanguageHolder.getCurrent();
            finish();
            startActivity(getIntent());
            overridePendingTransition(2131034143, 2131034144);
        }

        // A pending startup runnable runs on a new thread on every resume while it is set.
        if (AppStartup.pendingRunnable != null) {
            new Thread(AppStartup.pendingRunnable).start();
        }

        PlaybackStatePresenter presenter = this.playbackPresenter;
        // Logs when onPause left the previous presenter subscription active.
        if (ViewRxUtils.isActive(presenter.subscription)) {
            DebugLog.logAlreadySubscribed();
        }
        presenter.playbackState.setListener(presenter);
        presenter.subscription = AppComponents.getSettings(DZMidlet.instance).subscribe(presenter.refreshCallback);
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter);
        }
        // The playback state is enabled only with a current track, and the panel state is marked
        // active in that case.
        boolean hasTrack = PlayerManager.getInstance().getCurrentTrack() != null;
        if (hasTrack) {
            PlayerPanelState.markActive();
        }
        presenter.playbackState.setEnabled(hasTrack);
        presenter.refreshState();

        supportInvalidateOptionsMenu();

        // Each login-state emission rebuilds the options menu on the main thread.
        stateSubscription = ((Observable) AppComponents.getApplicationComponent(getApplicationContext()).getLoginState().source)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object loginState) {
                        supportInvalidateOptionsMenu();
                    }
                });

        Adjust.onResume();

        // Checks the current session on every resume; a host that redirects the user finishes
        // here.
        handleUser(SessionManager2.createSession());
        // The previous message subscription is disposed before subscribing, so only one handles
        // messages.
        ViewRxUtils.dispose(sessionSubscription);
        sessionSubscription = ((Observable) AppComponents.getMessagingComponent(this).getInAppMessages().messages)
                .subscribe(new Consumer<InAppMessage>() {
                    @Override
                    public void accept(@NonNull InAppMessage message) {
                        handleInAppMessage(message);
                    }
                });
    }

    /**
     * Some callback methods should avoid to execute once the state is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after super, so any back press from here on is dropped until the flag is cleared.
        stateSaved = true;
    }

    @CallSuper
    @Override
    public void onStart() {
        logNavigation("    START ACTIVITY");

        super.onStart();
        // Listeners connect after super.onStart and disconnect in onStop after super.onStop.
        for (LifecycleListener listener : lifecycleListeners) {
            listener.connectIfNeeded();
        }
        Appboy.getInstance(this).openSession(this);
        GoogleAnalytics analytics = GoogleAnalytics.a(getApplicationContext());
        if (!analytics.c) {
            analytics.a(this);
        }

        // Until startup completes, each start loads the session, hands it to the data syncer,
        // initializes AppStartup when it has no context and runs the startup task on a new thread.
        if (!AppStartup.initDone) {
            SessionManager2.loadSession();
            AppServices.getServiceContainer().dataSyncer.setSession(SessionManager2.createSession());
            if (AppStartup.getAppContext() == null) {
                AppStartup.init(getApplicationContext());
            }
            new Thread(getStartupTask()).start();
        }

        int requestedStreamType;
        // Volume keys drive the default stream while casting and the music stream otherwise;
        // onEventMainThread switches it later on volume events.
        if (BaseApplication.getApp(this).applicationComponent.getCastComponent().isCastActive()) {
            requestedStreamType = AudioManager.USE_DEFAULT_STREAM_TYPE;
        } else {
            requestedStreamType = AudioManager.STREAM_MUSIC;
        }
        setVolumeControlStream(requestedStreamType);

        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshOptionsMenu();

        if (toolbarHelper != null) {
            toolbarHelper.onStart();
        }
    }

    @CallSuper
    @Override
    public void onStop() {
        logNavigation("    STOP ACTIVITY");

        // Unregistered before super.onStop, matching registration in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
        for (LifecycleListener listener : lifecycleListeners) {
            listener.disconnectIfConnected();
        }
        Appboy.getInstance(this).closeSession(this);
        GoogleAnalytics analytics = GoogleAnalytics.a(getApplicationContext());
        if (!analytics.c) {
            analytics.b();
        }
    }

    /**
     * Title changes are ignored.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
    }

    /**
     * Create the menu entries that will be displayed by this host.
     *
     * @return This method might returns {@code null}, in that case, no menu will be displayed.
     */
    @Nullable
    public abstract List<ContextMenuEntry> getContextMenuEntries();

    /**
     * @return A boolean that indicates whether the screen shows a toolbar.
     */
    public boolean hasToolbar() {
        // Read by setupLayout and onInsetsChanged; false skips toolbar inflation and content
        // padding.
        return true;
    }

    /**
     * Give ability to a host to say "I cannot handle that type of user"
     *
     * @return <code>true</code> when it can handle user.
     */
    public boolean canHandleUser() {
        // A host returning false is never redirected by handleUser.
        return true;
    }

    /**
     * Starts the system equalizer. Does nothing if {@link #hasModifyAudioPermission()}
     * returns {@code false}.
     */
    public final void openEqualizer() {
        if (hasModifyAudioPermission()) {
            // The result for request code 5841 comes back through onActivityResult to the
            // delegates.
            startActivityForResult(createAudioEffectIntent(), 5841);
        }
    }

    /**
     * Inflates the given layout into the content stub of this host.
     *
     * @param layoutResID Resource id of the layout to inflate.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Needs setupLayout to have set the host layout holding the stub; a ViewStub is replaced
        // by its layout when inflated, so the stub is only there on the first call.
        ViewStub container = (ViewStub) findViewById(R.id.container);
        container.setLayoutResource(layoutResID);
        contentContainer = container.inflate();
        setupViews();
    }

    /**
     * @return {@code true} if audio may be modified and an activity can resolve the
     * equalizer intent, and {@code false} otherwise.
     */
    public final boolean canOpenEqualizer() {
        if (hasModifyAudioPermission()) {
            final Intent intent = createAudioEffectIntent();
            // Returns true only when some activity resolves the equalizer intent as a default
            // match.
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return <code>true</code> if the sliding panel exists and is expanded.
     */
    protected final boolean isPanelExpanded() {
        return slidingPanel != null && slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    public BaseToolbar getToolbar() {
        // Null for hosts without a toolbar; needs setupLayout to have created the helper.
        return toolbarHelper.toolbar;
    }

    /**
     * Ensures that the player fragment is added to sliding panel.
     */
    public final void ensurePlayerFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag check keeps a single player fragment across repeated calls and across
        // recreation, when the fragment manager restores tagged fragments.
        if (fragmentManager.findFragmentByTag("tag_player_fragment") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            PlayerFragment playerFragment = new PlayerFragment();
            transaction.add(2131755451, playerFragment, "tag_player_fragment");

            try {
                // Committing with state loss allowed means an add after onSaveInstanceState does
                // not throw; if the commit still throws, the fragment's slide listener is not
                // registered.
                transaction.commitAllowingStateLoss();
                slidingPanel.addPanelSlideListener(playerFragment.listener);
            } catch (IllegalStateException ignored) {
            }
        }
        // Re-enables the panel that collapsePanel disabled; slidingPanel must be set for this
        // call.
        slidingPanel.setEnabled(true);
    }

    /**
     * The component of the data and playback services that this screen and its pages use, built
     * on the application component at first use.
     */
    @NonNull
    public final AppComponent getPlaybackTarget() {
        if (hostComponent == null) {
            // Built on first use on top of the application component and then cached.
            hostComponent = DaggerAppComponent.builder()
                    .setAppContext(BaseApplication.getApplicationComponent(this)).build();
        }
        return hostComponent;
    }

    /** The screen's data services: the same component as {@link #getPlaybackTarget()}. */
    @NonNull
    public final AppComponent getDataService() {
        return getPlaybackTarget();
    }

    public boolean isDisplayBlocked() {
        // True when the session and profile may not display content; handleInAppMessage opens
        // links only then.
        return !UserStateUtils.canDisplay(SessionManager2.createSession(), SessionManager2.getAccountInfo().profile);
    }

    public boolean isCastAvailable() {
        // Asks the cast component with the player singleton; addCastMenuItem adds its item only
        // when this is true.
        return BaseApplication.getApp(this).applicationComponent.getCastComponent().isCastAvailable(PlayerManager.getInstance());
    }

    public void close() {
        // Finishes the activity with no other teardown than the normal lifecycle.
        finish();
    }
}
