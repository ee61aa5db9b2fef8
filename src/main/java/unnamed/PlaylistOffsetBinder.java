/*
 * Shifts each fast-scroll position back by the recently updated section's current row count before
 * asking the base class for a title; with 3 such rows, position 10 is looked up as 7.
 */
package unnamed;

public final class PlaylistOffsetBinder extends FastScroller.SectionAdapter<PlaylistItem> {
    final PlaylistListAdapter adapter;

    public PlaylistOffsetBinder(final PlaylistListAdapter adapter, ListModelAdapter items, Class type, int appearance, SectionTransition transition) {
        super(items, type, appearance, transition);
        this.adapter = adapter;
    }

    @Override
    public final String getSectionTitle(int position) {
        return super.getSectionTitle(position - adapter.recentlyUpdated.getItemCount());
    }
}
