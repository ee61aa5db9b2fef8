package unnamed;

/**
 * Turns each row of the user's radio cursor into the shared radio model of its id, through
 * {@link RadioDataMapper}; its paged form gives the recent list.
 */
public final class RecentEpisodesParser
        extends CursorTransformer<ThemeRadioForUser, RadioMix, ThemeRadioForUserCursorWrapper> {

    private final RadioDataMapper radioMapper = new RadioDataMapper();

    @Override
    public final RadioMix convert(ThemeRadioForUser radio) {
        return radioMapper.convert(radio);
    }
}
