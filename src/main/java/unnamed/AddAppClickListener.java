package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * The app page's title-bar button: adds the page's app to the user's apps. The button hides
 * while the app is added; the page shows it again if adding fails (InAppFragment.onAddFailed).
 */
public final class AddAppClickListener implements View.OnClickListener {
    @NonNull
    private final InAppFragment fragment;

    public AddAppClickListener(@NonNull InAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        view.setVisibility(View.GONE);
        AppServices.getServiceContainer().favoriteAppsManager.followArtist(fragment.appId);
    }
}
