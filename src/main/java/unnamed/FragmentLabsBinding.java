package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Binding of the labs screen layout (fragment_labs): its toolbar and its list.
 */
public final class FragmentLabsBinding extends o {
    @NonNull public final Toolbar toolbar;
    @NonNull public final RecyclerView recyclerView;

    public FragmentLabsBinding(@NonNull View root) {
        super(root);
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
    }
}
