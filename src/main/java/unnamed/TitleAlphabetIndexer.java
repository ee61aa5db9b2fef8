/*
 * Indexes media items by the first character of getTitle(), ordered by ItemNameComparator, with
 * index letters always on.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class TitleAlphabetIndexer<T extends MediaItem> extends SectionedListSorter {

    public TitleAlphabetIndexer() {
        super(new ItemNameComparator<T>(), true);
    }

    @Nullable
    @Override
    protected final Character getSectionKey(@NonNull Object o) {
        T item = (T) o;
        // An empty or null title gives no index key.
        if (TextUtils.isEmpty(item.getTitle())) {
            return null;
        } else {
            return item.getTitle().charAt(0);
        }
    }

}
