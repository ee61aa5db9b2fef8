package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlemex.android.ui.widget.MaxWidthTextView;

/**
 * Binding of the choice list of the new onboarding (view_onboarding_list): its title, which is
 * also the list's action once enabled, and the grid.
 */
public final class ViewOnboardingListBinding extends o {

    /** Told of a click on the list's action: no item, position -1. */
    public interface Listener {
        void onClick(@Nullable Object item, int position);
    }

    @NonNull public final MaxWidthTextView title;
    @NonNull public final RecyclerView recyclerView;

    public ViewOnboardingListBinding(@NonNull View root) {
        super(root);
        this.title = (MaxWidthTextView) root.findViewById(R.id.title);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        title.setText(FormattedText.of("title.next"));
        title.setEnabled(false);
    }

    public void setListener(@Nullable final Listener listener) {
        title.setOnClickListener(listener == null ? null : view -> listener.onClick(null, -1));
    }
}
