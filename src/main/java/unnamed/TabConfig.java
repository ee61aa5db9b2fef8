package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

/**
 * The tabs of the home tab bar, in bar order, and the mapping between a tab's position and its type.
 * The tab types are those of {@link DeepLink#getTabType()}: 0 home page, 1 own profile,
 * 2 notification centre (or the music feed when the notification centre is off), 3 search,
 * 4 flow page.
 */
public final class TabConfig {

    /** One tab: its type, its icon and the key of its title. */
    public static final class Tab {
        public final int type;
        @DrawableRes
        public final int iconRes;
        @NonNull
        public final String title;

        Tab(int type, @DrawableRes int iconRes, @NonNull String title) {
            this.type = type;
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    /** The tabs by position. */
    @NonNull
    public final Tab[] tabs;
    /** The position back returns to before the activity finishes: the home tab. */
    public final int rootPosition;
    /** The position shown on a fresh start: the home tab. */
    public final int defaultPosition;

    public TabConfig(@NonNull PlaybackPermissions permissions) {
        final boolean notificationCenter = AppServices.getServiceContainer().gatekeepManager.config.isNotificationCenterEnabled();
        this.tabs = new Tab[]{
                new Tab(0, android.R.drawable.ic_menu_view, "title.home"),
                new Tab(1, android.R.drawable.ic_menu_myplaces, "title.profile"),
                new Tab(2, android.R.drawable.ic_popup_reminder, notificationCenter ? "title.notifications" : "title.homefeed"),
                new Tab(3, android.R.drawable.ic_menu_search, "action.search"),
                new Tab(4, android.R.drawable.ic_media_play, "title.flow.uppercase")
        };
        this.rootPosition = getPosition(0);
        this.defaultPosition = rootPosition;
    }

    /** The type of the tab at the position. */
    public final int getTabType(int position) {
        return tabs[position].type;
    }

    /** The position of the tab of the type, or -1 when no tab has it. */
    public final int getPosition(int type) {
        for (int i = 0; i < tabs.length; ++i) {
            if (tabs[i].type == type) {
                return i;
            }
        }
        return -1;
    }
}
