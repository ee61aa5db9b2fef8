package unnamed;

public final class SongResultMapper extends CursorTransformer<Track, Track2, TrackCursorWrapper<Track, TrackCursor<Track>>> {

    private final ItemPredicate<NamedSelectable> filter;

    public SongResultMapper(ItemPredicate<NamedSelectable> filter) {
        this.filter = filter;
    }

    /**
     * A track with a null id throws instead of yielding a Track2.
     */
    @Override
    public final Track2 convert(Track data) {
        if (data.id == null) {
            throw new IllegalArgumentException("cannot handle null Ids");
        } else {
            Track2.builder();
            Track2.TrackHolder holder = new Track2.TrackHolder(data);
            ItemPredicate predicate = filter;
            // The filter goes into each built Track2 along with the track.
            return new Track2.Builder(holder.track, predicate).build();
        }
    }
}
