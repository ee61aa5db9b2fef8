package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;

import java.util.List;

public abstract class AdapterSection<C extends EntityCursor, S extends AdapterSection<C, S>> {
    private final int offset;
    private final int count;
    /**
     * Set by SectionedAdapter.setSections to the section's rank in the list.
     */
    int sectionIndex;
    /**
     * Optional stable key, added to the ids of the items
     */
    private String stableKey;
    @Nullable
    private final C cursor;

    AdapterSection() {
        // With no cursor the count is 0, and getItem throws.
        this(null);
    }

    AdapterSection(@Nullable C cursor) {
        // The count comes from cursor.getPosition(), not getCount(), starting at offset 0.
        this(cursor, 0, cursor != null ? cursor.getPosition() : 0);
    }

    AdapterSection(@Nullable C cursor, int offset, int count) {
        this.cursor = cursor;
        this.offset = offset;
        this.count = count;
    }

    public final long getItemId(int type, int position) {

        // Stays -1 for any type other than 0, 1 or 2.
        int i = -1;

        switch (type) {
            case 0: // body
                i = getStableId(position);
                break;
            case 1: // header
                // Header and footer ids come from this instance's hash code plus a fixed string,
                // so they follow the section object.
                i = hashCode() + "_header".hashCode();
                break;
            case 2: // footer
                i = hashCode() + "_footer".hashCode();
                break;
        }
        // The key's hash is added in int arithmetic, so the sum wraps on overflow before being
        // widened to long.
        return CommonUtils.isEmptyText(stableKey)?i : i + stableKey.hashCode();
    }

    protected abstract int getStableId(int position);
    /**
     * Whether this section has a header
     * @return true if this section should show a header
     */
    boolean hasHeader() {
        return false;
    }



    /**
     * Whether this section has a footer
     * @return true if this section should show a footer
     */
    boolean hasFooter() {
        return false;
    }

    @IdRes abstract int getViewType(int type, int position);

    abstract void bindViewHolder(LyricsViewHolderRoot.ViewHolder holder, int type, int position, List<Object> payloads);

    /**
     * The number of items to be displayed for this section
     * (not including header and footer if defined).
     * @return number of body items.
     */
    int getItemCount() {
        return count;
    }

    /**
     * Moves the cursor to the given position, shifted by the offset of this section.
     * @param position The position for which a model is needed, as scoped within this section
     * @return the cursor, positioned for binding.
     * @throws IllegalStateException when no cursor is set
     */
    final C getItem(int position) {
        @Nullable
        C cursor_ = cursor;
        if (cursor_ == null) {
            throw new IllegalStateException("Cursor is null");
        }
        // Every call repositions the same shared cursor, so read what you need before the next
        // getItem. For example, offset 1 and position 0 read cursor index 1.
        cursor_.moveTo(offset + position);
        return cursor_;
    }

    /**
     *
     * @return the count of actual items in the cursor, or 0 if no cursor is set
     */
    final int getCursorCount() {
        return cursor == null ? 0 : cursor.getCount();
    }
}
