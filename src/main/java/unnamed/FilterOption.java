package unnamed;

/**
 * One step of the text clean-up done by {@link FilterOptions} before offline search texts are
 * compared.
 */
public enum FilterOption {
    /** Removes accents and other combining marks ("Beyoncé" gives "Beyonce"). */
    STRIP_ACCENTS,
    /** Lower-cases the text, so the search ignores case. */
    LOWER_CASE,
    /** Replaces punctuation with spaces ("AC/DC" gives "ac dc"). */
    REMOVE_PUNCTUATION,
    /** Trims the text and turns each run of blanks into one space. */
    COLLAPSE_SPACES
}
