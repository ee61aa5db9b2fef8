package unnamed;

/**
 * Copy of a GenreItem2 plus a consumed flag that starts false.
 */
@Deprecated
public final class LegacyWrapper extends GenreItem2 {

    public boolean consumed = false;

    public LegacyWrapper(final GenreItem2 copy) {
        super(copy);
    }

}
