/*
 * Wraps a section so that each item is returned as a ContentDescItem, paired with one fixed
 * content description. Wrappers are cached by position, so repeated getItem calls return the same
 * object. The cache is emptied whenever the source changes, so no wrapper outlives the item it
 * holds.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

public final class SectionHeaderAdapter extends DelegatingAdapter {
    private SparseArray<ContentDescWrapper> wrapperCache;
    @Nullable
    private final CharSequence contentDesc;

    public static SectionHeaderAdapter wrap(@NonNull Section section, @Nullable CharSequence contentDesc) {
        return new SectionHeaderAdapter(section, contentDesc);
    }

    private SectionHeaderAdapter(@NonNull Section section, @Nullable CharSequence contentDesc) {
        super(section);
        this.wrapperCache = new SparseArray();
        this.contentDesc = contentDesc;
    }

    @Override
    public final Object getItem(int position) {
        // A null lookup means this position has no wrapper yet, so the item is fetched from the
        // source and wrapped once.
        ContentDescWrapper wrapper = this.wrapperCache.get(position);
        if (wrapper == null) {
            wrapper = new ContentDescItem(this.contentDesc, super.getItem(position));
            this.wrapperCache.put(position, wrapper);
        }
        return wrapper;
    }

    @Override
    protected final void onSourceChanged() {
        this.wrapperCache.clear();
    }

    /**
     * Abstract pairing of an optional description with an optional item; ContentDescItem supplies
     * content-based equality.
     */
    public abstract static class ContentDescWrapper<T> {
        @Nullable
        public abstract CharSequence getContentDesc();

        @Nullable
        public abstract T getItem();
    }
}
