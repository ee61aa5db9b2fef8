/*
 * Grid section over an album cursor. Binding a row sets the cover height to the inherited
 * itemWidth, then hands the holder the mapped current playlist.
 */
package unnamed;

import java.util.List;

public final class AlbumRowItem extends GridBase<Playlist, AlbumsCursor, AlbumRowItem> {
    public AlbumRowItem(AlbumsCursor cursor, int size, CharSequence title) {
        super(cursor, size, title);
    }


    @Override
    protected final int getBodyLayoutId() {
        return 2131755190;
    }

    @Override
    protected final void bindItem(LyricsViewHolderRoot.ViewHolder holder, int position, List<Object> payloads) {
        SongViewHolder songHolder = (SongViewHolder) holder;



        songHolder.setCoverHeight(itemWidth);
        // The page's playlist row updates and gives the shared view model of its playlist.
        songHolder.bindItem(new PlaylistDataMapper().convert(getItem(position).getCurrent()));



    }

    @Override
    protected final int getItemStableId(int position) {
        // The id hashes the current playlist's id, so a row keeps the same id when its position
        // changes.
        return getItem(position).getCurrent().id.hashCode();
    }
}
