/*
 * A home-page section whose first row is a horizontal list of the whole HomeSection, with every
 * later row an empty placeholder. It always has a header and never a footer.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class EmptySection extends BaseSection {

    public EmptySection(@NonNull SectionBindListener clickListener, HomeSection section, @NonNull ContentItemMapper titleFormatter) {
        super(clickListener, section, titleFormatter);
    }

    @Override
    public final int getLayoutId(int position) {
        if (position == 0) {
            // BaseSection binds this layout by calling updateData with the HomeSection.
            return R.layout.headphones_illustration_view;
        }
        // Placeholder rows bind nothing in BaseSection.bindViewHolder.
        return R.layout.no_lyrics_viewholder;
    }

    @Override
    final boolean hasFooter() {
        return false;
    }

    @Override
    final boolean hasHeader() {
        return true;
    }

    @Override
    final boolean isSelectable(int position) {
        return true;
    }

    @Override
    protected final int getHeaderLayout() {
        // Without a title or subtitle the header uses its own placeholder layout. Otherwise it
        // always uses the bordered title, even when there are no items, where BaseSection would
        // fall back to the plain title.
        if (isEmpty()) {
            return R.layout.header_layout2;
        }
        return R.layout.comp_title_with_always_border;
    }
}
