package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Run on the main thread once the App Studio page told it is loaded: the page's fragment shows
 * its content, if the screen is still there.
 */
final class ShowPageRunnable implements Runnable {
    private final WeakReference<InAppFragment> fragmentRef;

    ShowPageRunnable(@NonNull InAppFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void run() {
        InAppFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        Fragment page = fragment.getFragment();
        if (page instanceof PageFragment) {
            ((PageFragment) page).showContent();
        }
    }
}
