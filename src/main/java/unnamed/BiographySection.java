/*
 * A section whose body is a single text row showing the biography string, with a header and a
 * footer always present.
 */
package unnamed;

import java.util.List;

import unnamed.LyricsViewHolderRoot.ViewHolder;

public final class BiographySection extends ListPreviewItem<Artist, AlbumData, BiographySection> {

    private final String bio;

    public BiographySection(String bio, CharSequence lyric) {
        super(null, 0, 1, lyric);

        this.bio = bio;
    }

    @Override
    protected final int getBodyLayoutId() {
        return R.layout.biography_section;
    }

    @Override
    protected final void bindItem(ViewHolder holder, int position, List<Object> payloads) {
        ((TextItemViewHolder) holder).bind(bio);
        // The row's accessibility description is fixed, whatever the text.
        holder.itemView.setContentDescription("Biography");
    }

    @Override
    protected final int getItemStableId(int position) {
        // The stable id comes from the hash of the current item's getId2 value.
        return getItem(position).getCurrent().getId2().hashCode();
    }

    @Override
    final boolean hasFooter() {
        return true;
    }

    @Override
    final boolean hasHeader() {
        return true;
    }
}
