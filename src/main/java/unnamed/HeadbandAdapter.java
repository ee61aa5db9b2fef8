/*
 * Shows at most one headband row, and only while the source's flags have the bit of value 64 set.
 * setHeadband stores the item and the visibility, then notifies observers when either changes.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Tracks display of headband.
 */
public final class HeadbandAdapter extends FlagGatedSection<PlaceholderViewHolder.PlaceholderData> {
    private PlaceholderViewHolder.PlaceholderData item;
    /**
     * Doubles as the item count: 1 shows the row and 0 hides it.
     */
    private int flag = 0;

    @NonNull
    @Override
    public String getName(final int position) {
        return "suggest_headband";
    }

    /**
     * Changes the headband content.
     */
    public final void setHeadband(final HeadbandSource headband, final PlaceholderViewHolder.PlaceholderData item) {
        final int flag = (headband.flags & 64) != 0 ? 1 : 0;
        // Returns early when visibility is unchanged and the row is either hidden or showing an
        // equal item. A hidden, unchanged row therefore doesn't even store the new item.
        if (flag == this.flag && (flag == 0 || ObjectUtils.safeEquals(item, this.item, true))) {
            return;
        }
        this.item = item;
        this.flag = flag;
        notifyChanged();
    }

    @Override
    public final int getLayoutRes(final int position) {
        return 2131755226;
    }

    @Override
    public final int getItemCountInternal() {
        return flag;
    }

    @Override
    public final Object getItem(final int position) {
        return item;
    }
}
