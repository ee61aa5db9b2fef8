/*
 * Wraps a section that also reports a total count. It shows at most that many of the section's
 * rows and appends one extra row when the section holds fewer rows than the total. That last row
 * gets its own name, id, full-span params and the loading flag as its item, and all other
 * positions go to the delegating base. The constructor calls onSourceChanged, so the count is set
 * before first use.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

public final class LoadMoreSection<T, Comp extends Section<T> & Countable> extends DelegatingAdapter {
    @NonNull
    private Comp inner;
    /**
     * Rows reported, including the extra row when there is one.
     */
    private int count;
    private boolean hasMore;
    private boolean loading;
    private final String loadMoreParams;
    private SectionParams params;

    public static <T, Comp extends Section<T> & Countable> LoadMoreSection<T, Comp> wrap(@NonNull Comp section) {
        return new LoadMoreSection(section);
    }

    private LoadMoreSection(@NonNull Comp section) {
        super(section);
        this.loadMoreParams = "load_more";
        this.params = new SectionParams.Builder().build();
        this.inner = section;
        this.onSourceChanged();
    }

    // The extra last row shows the "load more" item.
    private boolean isLoadMorePosition(int position) {
        return this.hasMore && position == this.count - 1;
    }

    @Override
    public final int getItemCount() {
        return this.count;
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return this.isLoadMorePosition(position) ? this.loadMoreParams : super.getName(position);
    }

    /**
     * Stores the flag that getItem returns, boxed, for the extra row, then calls onChanged.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        this.onChanged();
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return this.isLoadMorePosition(position) ? 2131755182 : super.getLayoutRes(position);
    }

    @Override
    public final Object getItem(int position) {
        return this.isLoadMorePosition(position) ? (Object) this.loading : super.getItem(position);
    }

    @Override
    protected final void onSourceChanged() {
        // Example: 20 held and 50 total give count 20 and hasMore true, then 21 with position 20
        // as the extra row. With 60 held and 50 total, count is 50 and there is no extra row,
        // which caps the rows shown.
        this.count = Math.min(this.inner.getItemCount(), this.getCount());
        this.hasMore = this.inner.getItemCount() < this.getCount();
        if (this.hasMore) {
            ++this.count;
            // Params are replaced only when an extra row exists. Otherwise the earlier object
            // stays but is never returned, because isLoadMorePosition is false.
            SectionParams.Builder paramsBuilder = new SectionParams.Builder();
            paramsBuilder.fullSpan = true;
            this.params = paramsBuilder.build();
        }
    }

    @Override
    public final int getCount() {
        // The total comes from the wrapped section through Countable, not from its row count.
        return ((Countable) this.inner).getCount();
    }

    @Override
    public final SectionParams getParams(int position) {
        return this.isLoadMorePosition(position) ? this.params : super.getParams(position);
    }
}
