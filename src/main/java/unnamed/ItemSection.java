/*
 * A section of numbered track rows read from an IndexCursor. Its footer appears only when showAll
 * is set.
 */
package unnamed;

import java.util.List;

import unnamed.LyricsViewHolderRoot.ViewHolder;

public final class ItemSection extends ListPreviewItem<Track, IndexCursor, ItemSection> {

    public ItemSection(IndexCursor cursor, int playlistId, CharSequence lyric) {
        super(cursor, 0, playlistId, lyric);
    }

    @Override
    final boolean hasFooter() {
        // The footer row depends on the inherited showAll flag.
        return showAll;
    }

    @Override
    protected final int getBodyLayoutId() {
        return R.layout.section_with_number_title;
    }

    @Override
    protected final void bindItem(ViewHolder holder, int position, List<Object> payloads) {
        // Each track row becomes the shared track of its id (TrackUtils.createTrackFromItem).
        ((TrackNumberViewHolder) holder).bind(TrackUtils.createTrackFromItem(getItem(position).getCurrent()), position + 1, payloads);
    }

    @Override
    protected final int getItemStableId(int position) {
        // The stable id is the hash of the row's label, so rows with equal labels share an id.
        return getItem(position).getLabel().hashCode();
    }
}
