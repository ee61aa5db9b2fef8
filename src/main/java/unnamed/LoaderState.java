package unnamed;

import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the content loader layout shows, bound to it by {@link LayoutFragmentContentLoaderBinding}:
 * after {@link #loaderVisible} is written, a(34) tells the binding that the property changed
 * (34 = loaderVisible; 0 for all).
 */
@Singleton
public final class LoaderState {

    /** Told of a changed property. */
    public interface OnPropertyChangedListener {
        void onPropertyChanged(int propertyId);
    }

    /** Whether the progress indicator is shown. */
    public boolean loaderVisible;

    @Nullable
    private OnPropertyChangedListener listener;

    @Inject
    public LoaderState() {
    }

    public void setListener(@Nullable OnPropertyChangedListener listener) {
        this.listener = listener;
    }

    /** Tells the binding the property changed. */
    public void a(int propertyId) {
        if (listener != null) {
            listener.onPropertyChanged(propertyId);
        }
    }
}
