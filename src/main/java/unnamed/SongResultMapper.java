package unnamed;

public final class SongResultMapper extends CursorTransformer<Track, PlayableTrackImpl, TrackCursorWrapper<Track, TrackCursor<Track>>> {

    private final ItemPredicate<NamedSelectable> filter;

    public SongResultMapper(ItemPredicate<NamedSelectable> filter) {
        this.filter = filter;
    }

    /**
     * A track with a null id throws instead of yielding a PlayableTrackImpl.
     */
    @Override
    public final PlayableTrackImpl convert(Track data) {
        if (data.id == null) {
            throw new IllegalArgumentException("cannot handle null Ids");
        } else {
            PlayableTrackImpl.builder();
            PlayableTrackImpl.TrackHolder holder = new PlayableTrackImpl.TrackHolder(data);
            ItemPredicate predicate = filter;
            // The filter goes into each built PlayableTrackImpl along with the track.
            return new PlayableTrackImpl.Builder(holder.track, predicate).build();
        }
    }
}
