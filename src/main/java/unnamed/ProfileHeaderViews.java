/*
 * Extends the base header views with a separate header view, where ProfileHeader finds its
 * username, badge and settings views, and with the listener that ProfileHeader keeps for
 * switch-profile and settings clicks. Both are fixed at construction.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.garlemex.android.ui.HeroHeaderContainer;

/**
 * Wrapper class for profile header views.
 */
public final class ProfileHeaderViews extends HeroHeaderViews {
    public final ProfileHeader.Listener listener;
    public final View headerView;

    public ProfileHeaderViews(@NonNull View root, @NonNull HeroHeaderContainer container, @NonNull LoadingIndicator loadingIndicator, @NonNull View headerView, @NonNull ProfileHeader.Listener listener) {
        super(root, container, loadingIndicator);
        this.headerView = headerView;
        this.listener = listener;
    }
}
