package unnamed;

/**
 * Turns a stored show row into the shared show of its id
 * ({@link FavoriteTalkShowController#getCachedTalkShow}), updated from the row; as a cursor
 * transformer it does so for each row of a show cursor.
 */
public final class ShowConverter
        extends CursorTransformer<Podcast, Show, PodcastWrapper<Podcast, PodcastCursor<Podcast>>> {
    @Override
    public final Show convert(Podcast podcast) {
        final Show show = FavoriteTalkShowController.getCachedTalkShow(podcast.getId2());
        show.updateFromModel(podcast);
        return show;
    }
}
