/*
 * Shows one empty-state row, gated by flag bit 2, only while its source section has no items. It
 * observes the source and recomputes a cached 0-or-1 count on each change, which serves as its row
 * count.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class FilteringEmptySection extends FlagGatedSection<Void> implements Section.Observer {
    @NonNull
    private final Section source;
    private int empty;

    public FilteringEmptySection(@NonNull Section source) {
        super(2);
        this.empty = 0;
        this.source = source;
        // The section registers before the first computation, so source changes after construction
        // also update the count.
        source.addObserver(this);
        this.updateEmptyState();
    }

    private void updateEmptyState() {
        this.empty = this.source.getItemCount() == 0 ? 1 : 0;
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return "filtering_empty";
    }

    @Override
    public final int getLayoutRes(int position) {
        return 2131755165;
    }

    @Override
    public final void onChanged() {
        this.updateEmptyState();
    }

    @Override
    public final int getItemCountInternal() {
        return this.empty;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }
}
