/*
 * Contract for a loading indicator that can be shown, hidden and cleared, and given text or an
 * image level. A nested implementation does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface LoadingIndicator {

    /**
     * Never visible, with a swipe-refresh offset of 0; getView and getDrawable return null, so
     * callers of those two get no view or drawable.
     */
    final class NoOpLoadingIndicator implements LoadingIndicator {

        @Override
        public final boolean isVisible() {
            return false;
        }

        @Override
        public final void clear() {
        }

        @Override
        public final Drawable getDrawable() {
            return null;
        }

        @Override
        public final int getSwipeRefreshOffset() {
            return 0;
        }

        @Override
        public final View getView() {
            return null;
        }

        @Override
        public final void hide() {
        }

        @Override
        public final void setImageLevel(int i) {
        }

        @Override
        public final void setText(CharSequence charSequence) {
        }

        @Override
        public final void show() {
        }
    }

    boolean isVisible();

    void clear();

    Drawable getDrawable();

    int getSwipeRefreshOffset();

    View getView();

    void hide();

    void setImageLevel(int i);

    void setText(CharSequence charSequence);

    void show();
}
