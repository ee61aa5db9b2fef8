package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Binding of the content loader layout (layout_fragment_content_loader): its progress indicator,
 * shown while the bound {@link LoaderState} says the loader is visible.
 */
public final class LayoutFragmentContentLoaderBinding extends o {
    @NonNull public final ProgressBar progressBar;

    @Nullable
    private LoaderState state;

    public LayoutFragmentContentLoaderBinding(@NonNull View root) {
        super(root);
        this.progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
    }

    public void setState(@Nullable LoaderState state) {
        if (this.state != null) {
            this.state.setListener(null);
        }
        this.state = state;
        if (state != null) {
            state.setListener(propertyId -> bind());
        }
        bind();
    }

    /** Shows the whole state. */
    private void bind() {
        if (state == null) {
            return;
        }
        progressBar.setVisibility(state.loaderVisible ? View.VISIBLE : View.GONE);
    }
}
