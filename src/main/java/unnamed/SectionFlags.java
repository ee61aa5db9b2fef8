package unnamed;

/**
 * Flags of a sectioned list (its mode: loading, content, empty, error ...). Each flagged section
 * shows its rows only while one of its bits is set.
 */
public final class SectionFlags {

    private SectionFlags() {
    }

    /** A section that follows the list's flags. */
    public interface Flagged {
        void setFlags(int flags);
    }
}
