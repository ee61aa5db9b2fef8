package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

import com.garlemex.android.ui.actionbar.BaseToolbar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The toolbar of a host screen: holds the toolbar view and its background, takes the toolbar's
 * navigation (up) clicks, and passes the window insets of the screen to its listeners.
 */
public final class ToolbarHelper implements View.OnClickListener {

    /** Told when the window insets of the host change. */
    public interface Listener {
        void onInsetsChanged(Rect insets);
    }

    @NonNull
    public final OnboardingHost host;
    @Nullable
    public BaseToolbar toolbar;
    @Nullable
    public Drawable background;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /** The last insets received, or null before the first ones. */
    @Nullable
    public Rect lastInsets;

    public ToolbarHelper(@NonNull OnboardingHost host) {
        this.host = host;
        ViewCompat.setOnApplyWindowInsetsListener(host.findViewById(android.R.id.content),
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                        Rect rect = new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                        lastInsets = rect;
                        for (Listener listener : listeners) {
                            listener.onInsetsChanged(rect);
                        }
                        return insets;
                    }
                });
    }

    /** Asks the window for its insets again, so the listeners get them once the host is shown. */
    public final void onStart() {
        ViewCompat.requestApplyInsets(host.findViewById(android.R.id.content));
    }

    /** The toolbar's navigation button goes back. */
    @Override
    public final void onClick(View view) {
        host.onBackPressed();
    }
}
