package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits until a view has been laid out and then tells a callback its size, so an image can be
 * requested for it.
 */
public final class ImageDisplayer {

    /** Told the view's size once it is known. */
    public interface DisplayCallback {
        void onSizeReady(int width, int height);
    }

    @NonNull
    private final View view;
    private DisplayCallback pendingCallback;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public ImageDisplayer(@NonNull View view) {
        this.view = view;
    }

    /**
     * Calls the callback at once when the view already has a size, else before its next draw.
     * A newer request replaces one still waiting.
     */
    public final void requestSize(@NonNull DisplayCallback callback) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width > 0 && height > 0) {
            pendingCallback = null;
            callback.onSizeReady(width, height);
            return;
        }
        pendingCallback = callback;
        if (preDrawListener == null) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int w = view.getWidth();
                    int h = view.getHeight();
                    if (w > 0 && h > 0) {
                        ViewTreeObserver observer = view.getViewTreeObserver();
                        if (observer.isAlive()) {
                            observer.removeOnPreDrawListener(this);
                        }
                        preDrawListener = null;
                        DisplayCallback waiting = pendingCallback;
                        pendingCallback = null;
                        if (waiting != null) {
                            waiting.onSizeReady(w, h);
                        }
                    }
                    return true;
                }
            };
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }
}
