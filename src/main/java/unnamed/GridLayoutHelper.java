package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Lays a RecyclerView out as a grid: 3 columns, 5 on screens at least 600 dp wide. A row that is
 * not an entry of the adapter (a state row) takes the whole width.
 */
public final class GridLayoutHelper {

    @NonNull
    private final RecyclerView recyclerView;

    /** The space between two cells, in pixels. */
    public int spacing;

    public int spanCount;

    public GridLayoutHelper(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.spanCount = recyclerView.getResources().getConfiguration().screenWidthDp >= 600 ? 5 : 3;
    }

    public void attachAdapter(@NonNull final RecyclerView.Adapter<?> adapter) {
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == OnboardingListAdapter.TYPE_ITEM ? 1 : spanCount;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }
}
