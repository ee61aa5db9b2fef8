/*
 * Shows one HomeSection as up to two rows under one fixed name: the item row, preceded by a
 * description row when the section's title is non-empty. setTrack recomputes the count and
 * description only when given a new reference, then notifies observers. getItem returns the
 * section for every position, so only the layout id tells the description row apart.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public final class TrackSection extends FlagGatedSection<HomeSection> {
    @NonNull
    private final String trackId;
    @Nullable
    private HomeSection track;
    private boolean hasDescription;
    private String description;
    private int itemCount;

    public TrackSection(@NonNull String trackId) {
        this.hasDescription = false;
        this.description = null;
        this.itemCount = 0;
        this.trackId = trackId;
    }

    @Override
    @NonNull
    public final String getName(int position) {
        return this.trackId;
    }

    public final void setTrack(@Nullable HomeSection track) {
        // The comparison is by reference, so setting the same object again does nothing.
        if (this.track != track) {
            this.track = track;
            this.itemCount = 0;
            this.description = null;
            this.hasDescription = false;
            // Example: a section with items and a non-empty title gives 2 rows, an empty title
            // gives 1 row, and null or no items gives 0 rows.
            if (this.track != null && !CollectionUtils.isEmpty(this.track.items)) {
                ++this.itemCount;
                this.description = this.track.title;
                this.hasDescription = !TextUtils.isEmpty(this.description);
            }

            if (this.hasDescription) {
                ++this.itemCount;
            }

            this.notifyChanged();
            this.notifyChanged();
        }
    }

    @Override
    @IdRes
    public final int getLayoutRes(int position) {
        // Position 0 gets its own id only when there is a description; every other row uses the
        // same id that TitledItemSection uses for its item row.
        return position == 0 && this.hasDescription ? 2131755154 : 2131755177;
    }

    @Override
    public final int getItemCountInternal() {
        return this.itemCount;
    }

    @Override
    public final Object getItem(int position) {
        return this.track;
    }
}
