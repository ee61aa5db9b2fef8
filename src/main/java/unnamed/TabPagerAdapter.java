/*
 * Serves a tab bar's fragments through FragmentPagerAdapter. The page count and the pages come
 * from the activity's Tabs, and each page title is the formatted title at the same index in
 * TabConfig. The two arrays are indexed together, so tabConfig.tabs needs at least as many entries
 * as tabs.fragments.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garlemex.feature.home.TabBarActivity;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    private final TabBarActivity.Tabs tabs;
    public final TabConfig tabConfig;
    public Context context;

    public TabPagerAdapter(FragmentManager fragmentManager,
            Context context,
            TabBarActivity.Tabs tabs,
            TabConfig tabConfig) {
        super(fragmentManager);
        this.context = context;
        this.tabs = tabs;
        this.tabConfig = tabConfig;
    }

@Override
    public final int getCount() {
        // Fixed by the length of the activity's fragment array; an empty array gives a pager with
        // no pages.
        return this.tabs.fragments.length;
    }

    @Override
    public final Fragment getItem(int i) {
        // The pages are built once by the activity. FragmentPagerAdapter calls this only when no
        // fragment exists yet for the position.
        return this.tabs.fragments[i];
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return FormattedText.of(this.tabConfig.tabs[i].title);
    }
}
