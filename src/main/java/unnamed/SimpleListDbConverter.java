package unnamed;

/**
 * Converter for {@link Lyrics} entries.
 */
public final class SimpleListDbConverter extends AbstractDaoConverter<Lyrics, LyricsDao> {

    /**
     * Binds Lyrics entries to the given DAO. No cursor factory is declared for them.
     */
    public SimpleListDbConverter(final LyricsDao dao) {
        super(Lyrics.class, dao);
    }
}
