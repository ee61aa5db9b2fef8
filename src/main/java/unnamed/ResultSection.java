package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

/**
 * The rows of one kind of search result, laid out over a given number of grid columns.
 * {@link #toSection} puts a title row ("view all") above them.
 */
public final class ResultSection extends DelegatingAdapter {
    private final int span;

    @NonNull
    public static ResultSection create(@NonNull Section source, int span) {
        return new ResultSection(source, span);
    }

    private ResultSection(@NonNull Section source, int span) {
        super(source);
        this.span = span;
    }

    @Override
    public final int getSpanSize() {
        return span;
    }

    @Override
    protected final void onSourceChanged() {
    }

    /**
     * These rows under a full-span title row of the layout's view type, bound to header. The
     * title row shows only while there are rows.
     */
    @NonNull
    public final Section toSection(@NonNull ResultLayout layout, @NonNull HeaderInfo header, @NonNull String key) {
        return CompositeAdapter.of(new TitleRow(this, layout.titleRes, header, key), this);
    }

    /** One title row, present while its owner has rows. */
    static final class TitleRow extends FlagGatedSection<HeaderInfo> implements Section.Observer {
        @NonNull
        private final Section owner;
        @IdRes
        private final int viewType;
        @NonNull
        private final HeaderInfo header;
        @NonNull
        private final String key;

        TitleRow(@NonNull Section owner, @IdRes int viewType, @NonNull HeaderInfo header, @NonNull String key) {
            this.owner = owner;
            this.viewType = viewType;
            this.header = header;
            this.key = key;
            owner.addObserver(this);
        }

        @Override
        public final int getItemCountInternal() {
            return owner.getItemCount() > 0 ? 1 : 0;
        }

        @Override
        public final HeaderInfo getItem(int position) {
            return header;
        }

        @NonNull
        @Override
        public final String getName(int position) {
            return key;
        }

        @Override
        public final int getLayoutRes(int position) {
            return viewType;
        }

        @Override
        public final void onChanged() {
            notifyChanged();
        }
    }
}
