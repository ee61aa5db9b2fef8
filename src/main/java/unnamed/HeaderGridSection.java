/*
 * Shows a PlaylistData page as a grid of album rows. Each row uses the management_item layout,
 * takes its cover height from itemWidth, and binds the album mapped from its current entry. That
 * album's id hash is the row's stable id.
 */
package unnamed;

import java.util.List;

import unnamed.LyricsViewHolderRoot.ViewHolder;

public final class HeaderGridSection extends GridBase<Album, PlaylistData, HeaderGridSection> {

    public HeaderGridSection(PlaylistData params, int playlistId, CharSequence lyric) {
        super(params, playlistId, lyric);
    }

    @Override
    protected final int getBodyLayoutId() {
        return R.layout.management_item;
    }

    @Override
    protected final void bindItem(ViewHolder holder, int position, List<Object> payloads) {
        AlbumRowHolder albumRowHolder = (AlbumRowHolder) holder;
        albumRowHolder.setCoverHeight(itemWidth);
        // The page's album rows become the shared album of their id (AlbumForUserMapper).
        albumRowHolder.bind(new AlbumForUserMapper().convert(getItem(position).getCurrent()));
    }

    @Override
    protected final int getItemStableId(int position) {
        // Hashing the current album's id ties the row's id to that album rather than to its
        // position.
        return getItem(position).getCurrent().getId().hashCode();
    }
}
