package unnamed;

/**
 * Copy of a GenreSuggestionItem plus a consumed flag that starts false.
 */
@Deprecated
public final class LegacyWrapper extends GenreSuggestionItem {

    public boolean consumed = false;

    public LegacyWrapper(final GenreSuggestionItem copy) {
        super(copy);
    }

}
