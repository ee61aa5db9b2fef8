package unnamed;

/**
 * Turns each row of the user's radio cursor into the shared radio model of its id, through
 * {@link RadioDataMapper}; its paged form gives the recent list.
 */
public final class RecentEpisodesParser
        extends CursorTransformer<ThemeRadioForUser, PlaylistData4, ThemeRadioForUserCursorWrapper> {

    private final RadioDataMapper radioMapper = new RadioDataMapper();

    @Override
    public final PlaylistData4 convert(ThemeRadioForUser radio) {
        return radioMapper.convert(radio);
    }
}
