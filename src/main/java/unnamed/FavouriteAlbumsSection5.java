/*
 * Offset indexer over favourite albums that ignores the recently-added rows shown first.
 */
package unnamed;

public final class FavouriteAlbumsSection5 extends SectionIndexers.OffsetIndexer<OfflineAlbum> {
    final FavouriteAlbumsAdapter adapter;

    public FavouriteAlbumsSection5(FavouriteAlbumsAdapter adapter, AdapterSection section, LyricsSimpleAdapter lyricsSimpleAdapter1) {
        super(section, 1, lyricsSimpleAdapter1);
        this.adapter = adapter;

    }

    @Override
    public final String getSectionLabel(int position) {
        // The shift is recomputed each call. With 2 strip rows, position 5 is looked up as 3.
        return super.getSectionLabel(position - this.adapter.recentlyAddedItem.getItemCount());
    }
}
