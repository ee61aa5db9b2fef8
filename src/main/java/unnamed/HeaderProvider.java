package unnamed;

import android.support.annotation.Nullable;

/**
 * An adapter that can carry a message header (e.g. an error or an empty-result message) that
 * its list shows in place of the items.
 */
public interface HeaderProvider {

    /** Whether the adapter currently carries a header. */
    boolean hasHeader();

    /** The header to show, or null for none. */
    @Nullable
    SpongeResult getHeader();
}
