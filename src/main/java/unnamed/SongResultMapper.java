package unnamed;

public final class SongResultMapper extends CursorTransformer<TrackData, Track2, TrackCursor<TrackData, TrackPage<TrackData>>> {

    private final ItemPredicate<NamedSelectable> filter;

    public SongResultMapper(ItemPredicate<NamedSelectable> filter) {
        this.filter = filter;
    }

    /**
     * A TrackData with a null id throws instead of yielding a Track2.
     */
    @Override
    public final Track2 transformAll(TrackData data) {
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
