/*
 * Indexes radio mixes by the first character of their title and orders them with LabelComparator;
 * an empty or null title gives no index key.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class NameAlphabetIndexer extends SectionedListSorter {

    public NameAlphabetIndexer() {
        super(new LabelComparator(), true);
    }

    @Nullable
    @Override
    protected final Character getSectionKey(@NonNull Object item) {
        RadioMix radio = (RadioMix) item;
        if (TextUtils.isEmpty(radio.title)) {
            return null;
        } else {
            return radio.title.charAt(0);
        }
    }

}
