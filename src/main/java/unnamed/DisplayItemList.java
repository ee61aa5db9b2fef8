package unnamed;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Cursor over the items of one home section (HomeSection.items), read by the section adapters.
 */
public final class DisplayItemList extends ItemListBase<DynamicPageItem> {

    public DisplayItemList(@NonNull List<DynamicPageItem> items) {
        super(items);
    }
}
