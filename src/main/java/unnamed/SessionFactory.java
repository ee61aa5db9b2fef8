package unnamed;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

/**
 * Gives the full player the page listener of its cover pager for the modes other than 0 and 1.
 */
public interface SessionFactory {
    @Nullable
    ViewPager.OnPageChangeListener createPageChangeListener();
}
