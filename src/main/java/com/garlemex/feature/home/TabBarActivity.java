/*
 * Hosts the main screen: a ViewPager of tab pages tied to a TabLayout, plus a container where
 * pages opened from links stack over the tabs. onCreate builds one fragment per configured tab
 * type into a Tabs holder, wires the pager adapter, the custom tab views and the listeners,
 * selects the starting tab, restores saved page states and opens any linked page. onNewIntent
 * routes later intents through the tab pages, the search tab, the "tab" extra and openPage.
 * Between onStart and onStop the notification controller keeps the badge on the tab of type 2
 * current, and onResume may show an interstitial and a timed reminder notification.
 */
package com.garlemex.feature.home;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.WindowManager;

import com.garlemex.android.ui.actionbar.BaseToolbar;
import com.garlemex.android.ui.widget.DeezerTab;
import com.garlemex.utils.VersionUtils;
import com.garlemex.utils.ViewUtils;

import deezer.android.app.DZMidlet;
import deezer.android.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import unnamed.ActivityModule;
import unnamed.Analytics;
import unnamed.AppPreferences;
import unnamed.AdManager;
import unnamed.AlbumCard;
import unnamed.AnalyticsConstants;
import unnamed.AnalyticsEvent;
import unnamed.ChartsFragment;
import unnamed.DownloadsFragment;
import unnamed.LabsFragment;
import unnamed.FavouriteAlbumsFragment;
import unnamed.FavouriteArtistsFragment;
import unnamed.FavouriteMixesFragment;
import unnamed.FavouriteRadiosFragment;
import unnamed.UserPlaylistsFragment;
import unnamed.Licence;
import unnamed.LimitDialog;
import unnamed.LiveStreamProviders;
import unnamed.OfferTrigger;
import unnamed.OfflineTrack;
import unnamed.PlayerController;
import unnamed.PlayerManager;
import unnamed.TrackUtils;
import unnamed.AlbumPageFragment;
import unnamed.AppServices;
import unnamed.AppStartup;
import unnamed.ArtistListPageFragment;
import unnamed.MixPageFragment;
import unnamed.ArtistPageFragment;
import unnamed.AddToPlaylistPageFragment;
import unnamed.InAppFragment;
import unnamed.ShowPageFragment;
import unnamed.PlaylistPageFragment;
import unnamed.AwarenessConnectionCallbacks;
import unnamed.AwarenessModule;
import unnamed.BaseActivity;
import unnamed.BaseApplication;
import unnamed.BaseFragment;
import unnamed.CommonUtils;
import unnamed.ContentFragment;
import unnamed.ContextMenuEntry;
import unnamed.DebugLog;
import unnamed.DeepLink;
import unnamed.DependencyBundle;
import unnamed.DeviceCapabilities;
import unnamed.Dialogs;
import unnamed.DynamicPageFragment;
import unnamed.Encoder;
import unnamed.ErrorReporter;
import unnamed.FeedFragment;
import unnamed.FeedbackEventType;
import unnamed.FeedbackHelper;
import unnamed.UpdateDialogClickListener;
import unnamed.RateDialogClickListener;
import unnamed.FormattedText;
import unnamed.IndexedFeedItem;
import unnamed.MainApplication;
import unnamed.NotificationController;
import unnamed.NotificationHelper;
import unnamed.NotificationsFragment;
import unnamed.NullChecks;
import unnamed.OnboardingHost;
import unnamed.NotificationPageListener;
import unnamed.PlaybackPermissions;
import unnamed.ProfileFragment;
import unnamed.ProfileOptions;
import unnamed.ProfileTracksFragment;
import unnamed.FavouritePodcastsFragment;
import unnamed.SearchFragment;
import unnamed.SessionManager2;
import unnamed.HomeDeepLink;
import unnamed.TabBarAnimator;
import unnamed.TabBarInjector;
import unnamed.TabConfig;
import unnamed.TabPagerAdapter;
import unnamed.Title;
import unnamed.ToolbarHelper;
import unnamed.Util;

/**
 * Acts as its own page-change listener and as the notification listener, and is registered as the
 * latter only while started.
 */
public class TabBarActivity extends OnboardingHost implements ViewPager.OnPageChangeListener, NotificationPageListener {
    /**
     * When a true boolean is under this key in the launching intent or a new intent,
     * handleAlarmClockIntent lets the window show over the lock screen and turn the screen on.
     */
    public static final String EXTRA_ALARM_CLOCK = "alarm_clock_mode";

    /**
     * Returned as-is by createDeepLink; it is assigned only here, so the activity reports this
     * home link.
     */
    private DeepLink tabSource = new HomeDeepLink();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private BaseToolbar toolbar;
    /**
     * Set at the start of onCreate, before super.onCreate. It feeds TabConfig and, through
     * getSessionComponent, the tab and link pages.
     */
    private PlaybackPermissions sessionComponent;

    /**
     * Taken from the service container when the activity is built. It supplies badgeCount and
     * calls onBadgeCountChanged while this activity is registered, between onStart and onStop.
     */
    @NonNull
    private final NotificationController lifecycleTracker = AppServices.getServiceContainer().notificationController;
    /**
     * Fetched near the end of onCreate. onResume reads its clock, its stored dates and its two
     * intervals to decide whether the reminder notification is due.
     */
    private DependencyBundle reminderScheduler;

    /**
     * The pixel height that showTabLayout animates the bar back to; hideTabLayout animates it to
     * 0.
     */
    private float tabBarHeight;
    /**
     * Set to true once the update or rating check has run. It is saved under
     * "incentive_dialog_state", so a recreated activity does not run the check again.
     */
    private boolean incentiveDialogShown;
    /**
     * Per-page fragment states keyed by tab position as a string. It is read from the saved
     * instance state and reused and refilled by each onSaveInstanceState.
     */
    private Bundle fragmentStates;

    /**
     * Holds the tabs' fragment instances,
     */
    private Tabs tabFragments;
    /**
     * Maps pager positions to tab types and back. Callers treat a negative getPosition result as
     * no tab for that type.
     */
    private TabConfig tabConfig;

    /**
     * Injected in onPostResume. It stays null until then, and its null check there keeps injection
     * to a single run.
     */
    @Inject
    public AwarenessConnectionCallbacks viewModelComponent;

    @Override
    public void onStart() {
        super.onStart();

        lifecycleTracker.addListener(this);
        int unreadCount = lifecycleTracker.badgeCount;
        // Shows the cached count on the tab of type 2 right away, so the badge is filled before
        // the fresh notification load answers.
        setTabBadgeCount(tabConfig.getPosition(2), unreadCount);
        // A stored-session start does not log in, so the count the login answer carries is
        // fetched with the notification list (its load sets the count).
        lifecycleTracker.loadNotifications();
    }

    @Override
    public void onStop() {
        // Unregisters before the base stop, so no badge callback reaches a stopped activity.
        lifecycleTracker.removeListener(this);
        super.onStop();
    }

    /**
     * Keeps the toolbar for getToolbar and installs it as the support action bar.
     */
    public final void setToolbar(@NonNull BaseToolbar toolbar) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
    }

    public final BaseToolbar getToolbar() {
        return toolbar;
    }

    @Nullable
    protected final ToolbarHelper getDefaultActionBarHelper() {
        return null;
    }

    public final boolean hasToolbar() {
        return true;
    }

    protected final void inflateContentView() {
        setContentView(R.layout.activity_single_tab_bar);
    }

    protected final String getSelectedTabName() {
        // The views and the Tabs holder exist only after onCreate, so before then a fixed
        // placeholder name is returned.
        if (tabLayout != null && tabFragments != null) {
            return tabFragments.getScreenName(tabLayout.getSelectedTabPosition());
        }

        return "No selected tab";
    }

    protected final void notifyTabsVisibility(boolean visible) {
        // Iterates over tabConfig.tabs.length. onCreate builds exactly one fragment per configured
        // tab, so this matches the array length.
        BaseFragment[] tabPages = tabFragments.fragments;
        for (int i = 0; i < tabConfig.tabs.length; ++i) {
            tabPages[i].onTabsVisibilityChanged(visible);
        }
    }

    /**
     * Runs when the pager settles and on each page selection. A page that does not implement
     * TabBarAware hides the bar, while a TabBarAware page shows it by default.
     */
    private void refreshToolbarState() {
        Tabs tabs = tabFragments;
        int currentItem = viewPager.getCurrentItem();
        BaseFragment baseFragment = tabs.fragments[currentItem];
        updateTabVisibility(baseFragment instanceof TabBarAware ? ((TabBarAware) baseFragment).isTabBarVisible() : false);
    }

    @NonNull
    public final DeepLink createDeepLink() {
        return tabSource;
    }

    public final int getCurrentTabType() {
        // Translates the pager's current position into its tab type through tabConfig.
        return tabConfig.getTabType(viewPager.getCurrentItem());
    }

    @Override
    public final boolean onContextMenuEntryClicked(BaseActivity activity, ContextMenuEntry entry) {
        // The current page sees the entry first. The base class still handles it afterwards, and
        // its answer is the one returned.
        Tabs tabs = tabFragments;
        int currentItem = viewPager.getCurrentItem();
        BaseFragment baseFragment = tabs.fragments[currentItem];
        if (baseFragment != null) {
            baseFragment.onContextMenuEntryClicked(activity, entry);
        }
        return super.onContextMenuEntryClicked(activity, entry);
    }

    public final List<ContextMenuEntry> getContextMenuEntries() {
        return null;
    }

    /** The tab pages set their own toolbar content, so the host has no title of its own. */
    @Nullable
    public final Title createTitle() {
        return null;
    }

    public final boolean isContextMenuEnabled() {
        return false;
    }

    public final void onPostStart() {
    }

    /** Bit 0: the host shows the player panel. */
    @Override
    public final int getLayoutFlags() {
        return 1;
    }

    /** The connection state changed; the tab pages follow it themselves. */
    @Override
    public final void onToolbarVisibilityChanged(boolean visible) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every tab page receives every result, whatever page started the request, so each page
        // has to filter on requestCode itself.
        BaseFragment[] tabPages = tabFragments.fragments;
        for (int i = 0; i < tabConfig.tabs.length; ++i) {
            tabPages[i].dispatchActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (tabLayout != null) {
            Tabs tabs = tabFragments;
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            // The selected page gets the first say. The index is checked against the array length
            // and for an empty slot, so a stale tab position cannot throw here.
            boolean handled = selectedTabPosition < tabs.fragments.length && tabs.fragments[selectedTabPosition] != null ? tabs.fragments[selectedTabPosition].handleBackPressed() : false;
            if (handled) {
                return;
            }
        }
        int rootPosition = tabConfig.rootPosition;
        // With a page open over the tabs, back leaves that page. Otherwise back on any tab other
        // than the root tab returns to the root tab. The activity only finishes from the root
        // tab, or when shouldFinishOnBack says so.
        if (!shouldFinishOnBack() && getSupportFragmentManager().getBackStackEntryCount() == 0 && viewPager.getCurrentItem() != rootPosition) {
            // For example, with the root at position 0, tab 3 current and no pages stacked, back
            // moves to position 0 instead of leaving the activity.
            viewPager.setCurrentItem(rootPosition);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.sessionComponent = MainApplication.from(this).applicationComponent.getPlaybackPermissions();

        // Read as a dimension, so the value is already in pixels for TabBarAnimator.
        tabBarHeight = getResources().getDimension(R.dimen.tab_bar_height);
        if (savedInstanceState != null) {
            fragmentStates = savedInstanceState.getBundle("deezer_fragments_states");
            // Removing the support fragment manager's saved fragments before super.onCreate stops
            // the old fragments from being recreated. The tab pages are built fresh and get their
            // states back through fragmentStates.
            savedInstanceState.remove("android:support:fragments");
            incentiveDialogShown = savedInstanceState.getBoolean("incentive_dialog_state");
        }
        // Without a user id the app cannot work, so try to reload the user once more
        if (TextUtils.isEmpty(SessionManager2.getSessionToken())) {
            ErrorReporter.log("User Id is '" + SessionManager2.getSessionToken() + "', so the app will crash in a few seconds :-(");
            ErrorReporter.log("Is App loaded ? " + AppStartup.initDone);
            // A reload is tried only once app startup has finished. When it yields a token, the
            // data syncer gets the new session and the startup task runs on its own thread.
            if (TextUtils.isEmpty(SessionManager2.getSessionToken()) && AppStartup.initDone) {
                SessionManager2.loadSession();
                if (!TextUtils.isEmpty(SessionManager2.getSessionToken())) {
                    AppServices.getServiceContainer().dataSyncer.setSession(SessionManager2.createSession());
                    new Thread(getStartupTask()).start();
                }
            }
            if (TextUtils.isEmpty(SessionManager2.getSessionToken())) {
                ErrorReporter.log(" >> User reload failed, still null or empty");
            } else {
                ErrorReporter.log(" >> User reload succeeded !");
                ErrorReporter.logException(new Exception("PatchSuccessException :-)"));
            }
        }

        // Runs after the session repair and after the fragment key was removed, so the base class
        // sees the stripped bundle.
        super.onCreate(savedInstanceState);
        // The tab bar and pager go into the host's content container, under its toolbar and above
        // its player panel.
        inflateContentView();

        // The launch intent's alarm flag is applied here; onNewIntent does the same for later
        // intents.
        handleAlarmClockIntent(getIntent());

        // Rebuilt on every creation from the session permissions, so the set and order of tabs can
        // differ between sessions.
        tabConfig = new TabConfig(sessionComponent);
        // The field is always null on a new instance, so one page is built per configured tab in
        // tab order.
        if (tabFragments == null) {
            Tabs.Builder builder = new Tabs.Builder();
            int length = tabConfig.tabs.length;
            for (int i = 0; i < length; ++i) {
                BaseFragment baseFragment;
                int tabType = tabConfig.getTabType(i);
                PlaybackPermissions playbackPermissions = BaseApplication.getApplicationComponent(this).getPlaybackPermissions();
                switch (tabType) {
                    case 0:
                        baseFragment = new DynamicPageFragment(AppServices.getServiceContainer().playlistRepository, "home", getIntent().getExtras(), getSessionComponent(), playbackPermissions);
                        break;
                    case 1:
                        baseFragment = new ProfileFragment(SessionManager2.createSession(), getIntent().getStringExtra("user"), new ProfileOptions(null, null, -1), getSessionComponent());
                        break;
                    case 2:
                        // The gatekeep flag is read once at creation. A later change takes effect
                        // only when the activity is next recreated.
                        if (AppServices.getServiceContainer().gatekeepManager.config.isNotificationCenterEnabled()) {
                            baseFragment = new NotificationsFragment();
                            break;
                        } else {
                            baseFragment = new FeedFragment();
                            break;
                        }
                    case 3:
                        baseFragment = new SearchFragment(this);
                        break;
                    case 4:
                        baseFragment = new DynamicPageFragment(AppServices.getServiceContainer().playlistRepository, "channels/flow", getIntent().getExtras(), getSessionComponent(), playbackPermissions);
                        break;
                    default:
                        // A tab type outside 0 to 4 aborts creation with an exception.
                        throw new IllegalArgumentException("Unknown tab " + tabType);
                }
                builder.fragments.add(baseFragment);
            }
            tabFragments = builder.build();
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter gets the same Tabs and config, so each pager position indexes
        // tabFragments.fragments directly.
        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this, tabFragments, tabConfig);
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // TabSelectedListener moves the pager to the tapped tab itself, and it also marks and
        // tracks the tab.
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this, viewPager));
        // Adds an 8 dp gap between pages while swiping.
        viewPager.setPageMargin(ViewUtils.dpToPx(this, 8));
        viewPager.addOnPageChangeListener(this);
        // Only the tab of type 2 shows the unread count as a badge
        for (int i = 0; i < tabConfig.tabs.length; ++i) {
            int tabType = tabConfig.getTabType(i);
            // For example, the tab of type 2 starts with the current badgeCount, and every other
            // tab starts at 0.
            int showsBadge = tabType == 2 ? 1 : 0;
            if (showsBadge != 0) {
                setupTabView(i, tabPagerAdapter, lifecycleTracker.badgeCount);
            } else {
                setupTabView(i, tabPagerAdapter, 0);
            }
        }
        // The default tab, or the one a tab link names in its "tab" extra (a tab type), is selected
        // without animation only on a fresh start. On recreation onRestoreInstanceState selects the
        // saved position instead.
        if (savedInstanceState == null) {
            // Without a "tab" extra, -1 is looked up. A negative position falls back to
            // defaultPosition, and a type such as 3 selects that type's tab.
            int linked = tabConfig.getPosition(getIntent().getIntExtra("tab", -1));
            viewPager.setCurrentItem(linked >= 0 ? linked : tabConfig.defaultPosition, false);
        }
        // Runs after the pager exists. restoreStates gives states only to pages that are not added
        // yet.
        tabFragments.restoreStates(fragmentStates);
        // The check needs the gatekeep flag, a known store version and no earlier run in this
        // activity's saved state.
        boolean show = !incentiveDialogShown && AppServices.getServiceContainer().gatekeepManager.config.appRatingIncentive && !"officialGooglePlayStore".contains("Beta") && Encoder.getStoreVersion() != null;
        if (show) {
            incentiveDialogShown = true;
            final FeedbackHelper feedbackHelper = new FeedbackHelper();
            String versionName = Encoder.getStoreVersion();
            try {
                // A compare result of 1 (store version newer than the installed one) offers the
                // update. A result of 0 offers rating, unless the int stored under that preference
                // key already equals the current versionCode.
                if (VersionUtils.compare(versionName, FeedbackEventType.getVersionName(false)) == 1) {
                    Dialogs.show(FormattedText.of("box.newversion.title"), FormattedText.of("box.newversion.update"), FormattedText.of("action.app.update"),
                            new UpdateDialogClickListener(feedbackHelper));
                } else if (VersionUtils.compare(versionName, FeedbackEventType.getVersionName(false)) == 0) {
                    final AppPreferences preferences = AppPreferences.getInstance();
                    if (FeedbackEventType.versionCode != preferences.getInt("NPM56XV2", 0)) {
                        Dialogs.show(FormattedText.of("box.newversion.title"), FormattedText.of("box.newversion.grade"),
                                FormattedText.of("action.app.grade"), new RateDialogClickListener(feedbackHelper, preferences));
                    }
                }
            } catch (VersionUtils.VersionCompareException e) {
                // A version string that cannot be compared is only reported. The flag is already
                // true, so the check is not retried.
                String tag = FeedbackHelper.TAG;
                DebugLog.reportError();
            }
        }

        // Must be set before onResume reads it. onResume always follows onCreate.
        reminderScheduler = BaseApplication.getApplicationComponent(this).getDependencyBundle();
        // A recreated activity does not reopen the linked page.
        if (savedInstanceState == null) {
            openPage(getIntent());
        }
    }

    /**
     * A link to a page (".../album/21", the intent's data) opens the page over the tabs; back
     * leaves it. Links to a tab or to no page open none.
     */
    private void openPage(@NonNull Intent intent) {
        // Intents without data, such as plain tab links or launches, open nothing.
        if (intent.getDataString() == null) {
            return;
        }
        final DeepLink link = DeepLink.parse(intent.getDataString());
        final BaseFragment page;
        // String.valueOf turns a null type into "null", which falls to the default case instead of
        // throwing.
        switch (String.valueOf(link.getType())) {
            case "album":
                page = new AlbumPageFragment(ContentFragment.parseArguments(intent), link.getId());
                break;
            case "artist":
                // Its "see all" lists (".../artist/<id>/discography", ".../related_artist") are pages of their own.
                page = link.getSegments().size() > 2
                        ? new ArtistListPageFragment(ContentFragment.parseArguments(intent), link.getId(), link.getSegments().get(2))
                        : new ArtistPageFragment(ContentFragment.parseArguments(intent), link.getId());
                break;
            case "playlist":
                page = new PlaylistPageFragment(ContentFragment.parseArguments(intent), link.getId());
                break;
            case "show":
                page = new ShowPageFragment(ContentFragment.parseArguments(intent), link.getId());
                break;
            case "profile":
                // The own profile, without id, is a tab and no page.
                if (link.getId() == null) {
                    return;
                }
                // The albums, artists and playlists sections: the user's favourite albums and artists, its playlists.
                final String section = link.getSegments().size() > 2 ? link.getSegments().get(2) : "";
                // Compares the linked id with the signed-in user's id. The section pages get the
                // result.
                final boolean own = link.getId().equals(SessionManager2.createSession().userId);
                if ("albums".equals(section) || "artists".equals(section)) {
                    page = "albums".equals(section) ? new FavouriteAlbumsFragment(link.getId(), own) : new FavouriteArtistsFragment(link.getId(), own);
                    break;
                }
                if ("playlists".equals(section)) {
                    page = new UserPlaylistsFragment(link.getId(), own);
                    break;
                }
                if ("mixes".equals(section)) {
                    page = new FavouriteMixesFragment(link.getId(), own);
                    break;
                }
                if ("radios".equals(section)) {
                    page = new FavouriteRadiosFragment(link.getId(), own);
                    break;
                }
                if ("podcasts".equals(section)) {
                    page = new FavouritePodcastsFragment(link.getId(), own);
                    break;
                }
                if ("history".equals(section) || "top".equals(section) || "episodes".equals(section)) {
                    page = new ProfileTracksFragment(link.getId(), own, section);
                    break;
                }
                // The signed-in user's downloads: the first commit names no opener for them.
                if ("downloads".equals(section) && own) {
                    page = new DownloadsFragment(link.getId(), own);
                    break;
                }
                // Any other section, such as a bare ".../profile/42" or another user's
                // "downloads", opens the profile. The third segment, or null, becomes its first
                // option.
                page = new ProfileFragment(SessionManager2.createSession(), link.getId(),
                        new ProfileOptions(link.getSegments().size() > 2 ? link.getSegments().get(2) : null, null, -1), getSessionComponent());
                break;
            // For example, ".../channels/rock" loads "channels/rock", and a bare ".../explore" has
            // no id and loads "explore".
            case "channels":
            case "explore":
                // A channel's page (a genre, a theme, the mixes or podcasts channel) and the explore page are dynamic pages.
                page = new DynamicPageFragment(AppServices.getServiceContainer().playlistRepository, link.getId() == null ? link.getType() : "channels/" + link.getId(),
                        intent.getExtras(), getSessionComponent(), BaseApplication.getApplicationComponent(this).getPlaybackPermissions());
                break;
            case "addtoplaylist":
                // The third segment is optional; it is null when the link has only type and id.
                page = new AddToPlaylistPageFragment(ContentFragment.parseArguments(intent), link.getId(),
                        link.getSegments().size() > 2 ? link.getSegments().get(2) : null);
                break;
            case "app":
                // An App Studio app (AppDeepLink): its page once the user's app list was checked.
                page = new InAppFragment(link.getId(), intent.getData().getQueryParameter("app_name"),
                        intent.getData().getQueryParameter("inapp_page"),
                        Boolean.parseBoolean(intent.getData().getQueryParameter("list_checked")), true);
                break;
            case "radio":
                // A mix's page (a mix card's open tap; its play button plays it).
                page = new MixPageFragment(ContentFragment.parseArguments(intent), link.getId());
                break;
            case "track":
                // As the feed plays a tapped track: with the licence's rights, else its offer.
                final Licence licence = SessionManager2.getLicence();
                final PlayerController player = new PlayerController(getPlaybackTarget());
                final OfferTrigger offer = player.playTrack(new AlbumCard(null), licence.hasFeature(Licence.Feature.MOD), licence.hasFeature(Licence.Feature.RADIO), TrackUtils.getTrackById(link.getId()));
                // A non-null offer means playback was refused. The limit dialog shows the offer,
                // and no page is opened.
                if (offer != null) {
                    new LimitDialog(this).show(null, offer);
                }
                return;
            case "livestream":
                // A live stream (livestream.getData) plays as a track of its own: source "5", its stream url.
                LiveStreamProviders.from(this).fetchLiveStream(link.getId()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stream -> {
                            // Runs on the main thread. The track's extra value is the stream's
                            // first attribute, or null when there is none.
                            final OfflineTrack track = TrackUtils.getOrCreateTrack("5", stream.getKey(), stream.attributes.size() > 0 ? stream.attributes.valueAt(0) : null);
                            track.setTitle(stream.getAlbumCover());
                            PlayerManager.getInstance().play(Collections.singletonList(track), track, new AnalyticsEvent.AnalyticsEventBuilder(AnalyticsConstants.AnalyticsCategory.radio_page, stream.getKey())
                                    .withKind(AnalyticsConstants.AnalyticsField.LIVE, stream.getKey()).build(), true);
                        }, error -> DebugLog.reportError());
                return;
            case "charts":
                // The chart of a genre (".../charts/<genre>"), of all genres without one; ".../charts/<genre>/albums", "/artists" and "/playlists" its albums, artists and playlists.
                page = new ChartsFragment(link.getId() != null ? link.getId() : "0", link.getSegments().size() > 2 ? link.getSegments().get(2) : null);
                break;
            case "labs":
                // The labs settings (LabsFragment, a screen of its own with its toolbar) over the tabs.
                getSupportFragmentManager().beginTransaction().add(R.id.tab_bar_pages, LabsFragment.newInstance()).addToBackStack(null).commit();
                return;
            default:
                return;
        }
        // Pages go into tab_bar_pages over the pager and onto the back stack, which onBackPressed
        // counts to leave a page first.
        getSupportFragmentManager().beginTransaction().add(R.id.tab_bar_pages, page).addToBackStack(null).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAlarmClockIntent(intent);
        // Intent handling stops at the first page that claims the intent, but tab and page routing
        // below still runs.
        for (BaseFragment fragment : tabFragments.fragments) {
            if (fragment.handleIntent(intent)) {
                break;
            }
        }
        // Search intents select the tab of type 3 and skip any page link.
        if ("android.intent.action.SEARCH".equals(intent.getAction())) {
            viewPager.setCurrentItem(tabConfig.getPosition(3));
            return;
        }
        int intExtra = intent.getIntExtra("tab", -1);
        // A missing or unknown tab type leaves the current selection unchanged.
        if (tabConfig.getPosition(intExtra) >= 0) {
            viewPager.setCurrentItem(tabConfig.getPosition(intExtra));
        }
        // A link with both a "tab" extra and data switches the tab and then opens the page over
        // it.
        openPage(intent);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager's idle state. While dragging or settling the keyboard is hidden,
        // and once idle the bar is recomputed for the page that landed.
        if (state != 0) {
            CommonUtils.hideKeyboard(this, viewPager);
        } else {
            refreshToolbarState();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final int getDefaultTabIndex() {
        return 1;
    }

    @Override
    public final void onNotificationsLoadFailed() {
    }

    @Override
    public final void onNextPageFailed() {
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        getWindow().getDecorView().requestFocus();
        // Injection runs only for a live, unrestricted device with the headphone feature on. The
        // null check keeps it to the first qualifying resume.
        if (!Util.isContextDestroyed(this) && !DeviceCapabilities.isRestricted() && AppServices.getServiceContainer().gatekeepManager.config.isAwarenessHeadphonesEnabled() && viewModelComponent == null) {
            TabBarInjector.Builder builder = TabBarInjector.builder();
            builder.activityModule = NullChecks.requireNonNull(new ActivityModule(this));
            builder.awarenessModule = NullChecks.requireNonNull(new AwarenessModule(getApplicationContext()));
            builder.build().inject(this);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The keyboard is kept only on the search tab's position.
        if (position != tabConfig.getPosition(3)) {
            CommonUtils.hideKeyboard(this, viewPager);
        }
        // The page hears its selection before the bar is recomputed, so it can update what
        // isTabBarVisible reports.
        BaseFragment fragment = tabFragments.fragments[position];
        if (fragment instanceof TabBarAware) {
            ((TabBarAware) fragment).onTabSelected();
        }
        refreshToolbarState();
    }

    @Override
    public final void onNotificationsLoaded(IndexedFeedItem item) {
    }

    @Override
    public final void onNextPageLoaded(IndexedFeedItem item, boolean updated) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The opening interstitial, where the gatekeep turns it on; AdManager's own gates decide.
        if (AppServices.getServiceContainer().gatekeepManager.config.openingInterstitial) {
            AdManager.getInstance().showInterstitial(this);
        }

        // The reminder shows only when both intervals have passed. For example, with a 7-day
        // primary and a 1-day secondary interval, a prompt 8 days ago and a session 2 days ago, it
        // shows.
        if (AppServices.getServiceContainer().gatekeepManager.config.employeeFeature) {
            DZMidlet.from(this);
            DependencyBundle dependencies = reminderScheduler;
            long now = dependencies.config.currentMillis();
            long lastShown = dependencies.store.getLastPromptDate().getTime();
            long nowAgain = dependencies.config.currentMillis();
            long referenceTime = dependencies.store.getLastSessionDate().getTime();
            boolean showReminder = now - lastShown >= dependencies.primaryScheduler.toMillis()
                    && nowAgain - referenceTime >= dependencies.secondaryScheduler.toMillis();
            if (showReminder) {
                NotificationHelper notification = new NotificationHelper(this, 8892314).setTitle("Ahoy Acme employee !")
                        .setText("If you see anything wrong in the app, you can tap on the screen with 3 fingers. It will allow you to send us a report, we will treat it ASAP.").applyDefaults();
                // Defaults of 0 mean no sound, vibration or light. With onlyAlertOnce and
                // auto-cancel, the reminder alerts once and goes away when tapped.
                notification.defaults = 0;
                notification.onlyAlertOnce = true;
                notification.builder.setAutoCancel(true);
                // The minimum notification priority keeps the reminder unobtrusive.
                notification.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0)).setPriority(NotificationCompat.PRIORITY_MIN).show();
                DependencyBundle reminderDependencies = reminderScheduler;
                // Recording the prompt time makes later resumes wait out the primary interval
                // again.
                reminderDependencies.store.setLastPromptDate(new Date(reminderDependencies.config.currentMillis()));
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Selects the position that onSaveInstanceState stored, or 0 if none.
        viewPager.setCurrentItem(savedInstanceState.getInt("pos", 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved position is read back in onRestoreInstanceState. Entries from earlier saves
        // stay in the reused bundle for pages that are no longer added.
        outState.putInt("pos", tabLayout.getSelectedTabPosition());
        if (fragmentStates == null) {
            fragmentStates = new Bundle();
        }
        tabFragments.saveStates(fragmentStates);
        outState.putBundle("deezer_fragments_states", fragmentStates);
        outState.putBoolean("incentive_dialog_state", incentiveDialogShown);
    }

    @Override
    public final void onBadgeCountChanged(int badgeCount) {
        // Badge changes always target the tab of type 2.
        setTabBadgeCount(tabConfig.getPosition(2), badgeCount);
    }

    public final void updateTabVisibility(boolean visible) {
        if (visible) {
            showTabLayout();
        } else {
            hideTabLayout();
        }
    }

    public final void hideTabLayout() {
        // Both directions animate over 200 ms.
        TabBarAnimator.animateHeight(tabLayout, 0.0F, 200);
    }

    public final void showTabLayout() {
        TabBarAnimator.animateHeight(tabLayout, tabBarHeight, 200);
    }

    private void setupTabView(final int position, TabPagerAdapter tabPagerAdapter, int badgeCount) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            // Each tab gets its own inflated custom view holding the badge, and the icon is
            // wrapped so its tint does not touch the shared drawable.
            DeezerTab deezerTab = (DeezerTab) LayoutInflater.from(tabPagerAdapter.context).inflate(R.layout.view_title_tab_bar, null);
            deezerTab.setBadgeCount(badgeCount);

            Drawable darw = DrawableCompat.wrap(ContextCompat.getDrawable(tabPagerAdapter.context,
                    tabPagerAdapter.tabConfig.tabs[position].iconRes));
            DrawableCompat.setTintList(darw, ContextCompat.getColorStateList(tabPagerAdapter.context, R.color.white));
            tab.setIcon(darw);

            deezerTab.setBadgeCount(badgeCount);
            tab.setCustomView(deezerTab);

            // TabSelectedListener ignores tabs without a custom view, so the tab already selected
            // when its view is set up is marked and tracked here instead.
            if (tabLayout.getSelectedTabPosition() == position) {
                deezerTab.setSelected(true);
                trackTabSelection(tab);
            }
        }
    }

    private void setTabBadgeCount(int tabIndex, int badgeCount) {
        // The update is dropped when the tab or its custom view is missing, for example before
        // setupTabView has run.
        TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
        if (tab != null) {
            DeezerTab deezerTab = (DeezerTab) tab.getCustomView();
            if (deezerTab != null) {
                deezerTab.setBadgeCount(badgeCount);
            }
        }
    }

    private void trackTabSelection(TabLayout.Tab tab) {
        int newPosition = tab.getPosition();
        String screenName = tabFragments.getScreenName(newPosition);
        Analytics.trackScreen(screenName);
        // The screen name goes to the error log with its slashes removed.
        ErrorReporter.log("Screen", screenName.replace("/", ""));
        logBreadcrumb("    Selected tab");
    }

    private void handleAlarmClockIntent(Intent intent) {
        if (intent.getBooleanExtra(EXTRA_ALARM_CLOCK, false)) {
            // Lets the activity show over the keyguard, dismiss it, turn the screen on and keep it
            // on.
            int flags = WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            getWindow().addFlags(flags);
        }
    }

    /** The session-wide permissions the tab pages are built with. */
    private PlaybackPermissions getSessionComponent() {
        return sessionComponent;
    }

    /**
     * A tab page that says whether the tab bar shows while it is selected, and hears when its tab
     * gets selected. Pages that are not TabBarAware get the tab bar hidden.
     */
    public interface TabBarAware {
        /**
         * Defaults: the bar shows, and selection needs no action.
         */
        default boolean isTabBarVisible() {
            return true;
        }

        default void onTabSelected() {
        }
    }

    /** The tab pages, by tab position, and the saving of their states across recreation. */
    public static final class Tabs {
        @NonNull
        public final BaseFragment[] fragments;

        Tabs(@NonNull BaseFragment[] fragments) {
            // Keeps the array as given; positions index it directly.
            this.fragments = fragments;
        }

        /** The name the page at the position is tracked under. */
        @NonNull
        public String getScreenName(int position) {
            return fragments[position].getScreenName();
        }

        /** Saves the state of each added page in the bundle, under its position. */
        public void saveStates(@NonNull Bundle states) {
            for (int i = 0; i < fragments.length; ++i) {
                FragmentManager manager = fragments[i].getFragmentManager();
                if (manager != null && fragments[i].isAdded()) {
                    // States are keyed by position string, so a page saved at position 1 comes
                    // back under "1".
                    states.putParcelable(String.valueOf(i), manager.saveFragmentInstanceState(fragments[i]));
                }
            }
        }

        /** Gives each page not added yet the state saved for its position; null restores nothing. */
        public void restoreStates(@Nullable Bundle states) {
            if (states == null) {
                return;
            }
            for (int i = 0; i < fragments.length; ++i) {
                Fragment.SavedState state = states.getParcelable(String.valueOf(i));
                // A fragment that is already added cannot take an initial saved state, so added
                // pages are skipped.
                if (state != null && !fragments[i].isAdded()) {
                    fragments[i].setInitialSavedState(state);
                }
            }
        }

        public static final class Builder {
            public final List<BaseFragment> fragments = new ArrayList<>();

            public Tabs build() {
                // Pages keep their insertion order, which is tab order.
                return new Tabs(fragments.toArray(new BaseFragment[0]));
            }
        }
    }

    /** Follows the tab bar: shows the chosen tab's page and marks and tracks its tab. */
    static final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final TabBarActivity activity;
        private final ViewPager pager;

        TabSelectedListener(TabBarActivity activity, ViewPager pager) {
            this.activity = activity;
            this.pager = pager;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The pager follows the tapped tab. Tabs still without a custom view are neither
            // marked nor tracked.
            pager.setCurrentItem(tab.getPosition());
            if (tab.getCustomView() != null) {
                tab.getCustomView().setSelected(true);
                activity.trackTabSelection(tab);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null) {
                // Only the custom view's selected state is cleared; the page itself is not told.
                tab.getCustomView().setSelected(false);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
