package unnamed;

/**
 * Turns a show page (the stored show and its episodes cursor) into the shared show of its id,
 * updated from the row, with the episodes as its tracks. A page without episodes leaves the
 * show's tracks as they are.
 */
public final class ShowPageParser implements SimpleConverter<KeyedCacheHandle, Show> {
    @Override
    public final Show convert(KeyedCacheHandle page) {
        final Show show = new ShowConverter().convert(page.resource);
        if (page.cache != null) {
            show.setTracks(new EpisodeConverter().transformAll(page.cache));
        }
        return show;
    }
}
