/*
 * Shows one HomeSection as up to two rows: an optional header row with the section's title, then a
 * row holding the section itself. setItem recomputes the row count and header only when given a
 * new reference, then notifies observers. Name, layout and item queries branch on whether position
 * 0 is the header.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class TitledItemSection extends FlagGatedSection<Object> {
    @Nullable
    private HomeSection item;
    private boolean hasHeader;
    private String header;
    private final String title;
    private int itemCount;

    public TitledItemSection(@NonNull String title) {
        this.hasHeader = false;
        this.header = null;
        this.itemCount = 0;
        this.title = title;
    }

    @Override
    @NonNull
    public final String getName(int position) {
        // Example: with title "x" and a header, position 0 is named "_headerx" and position 1 is
        // named "x".
        return this.hasHeader && position == 0 ? "_header" + this.title : this.title;
    }

    public final void setItem(@Nullable HomeSection item) {
        // The comparison is by reference, so passing the same object again does nothing even if
        // its contents have changed.
        if (this.item == item) {
            return;
        }
        this.item = item;
        this.itemCount = 0;
        this.header = null;
        this.hasHeader = false;
        // Example: a section with 3 items titled "Top" gives 2 rows, the same section with an
        // empty title gives 1 row, and null or no items gives 0 rows.
        if (this.item != null && !CollectionUtils.isEmpty(this.item.items)) {
            ++this.itemCount;
            this.header = this.item.title;
            this.hasHeader = !TextUtils.isEmpty(this.header);
        }
        if (this.hasHeader) {
            ++this.itemCount;
        }
        this.notifyChanged();
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        return position == 0 && this.hasHeader ? 2131755174 : 2131755177;
    }

    @Override
    public final int getItemCountInternal() {
        return this.itemCount;
    }

    @Override
    public final Object getItem(int position) {
        // The header row returns the title string; every other row returns the HomeSection.
        return position == 0 && this.hasHeader ? this.header : this.item;
    }
}
