package unnamed;

import android.support.annotation.Nullable;

/**
 * How a profile page opens: the section of the profile to show first ("followers", "following"
 * ..., as in profile links), the tab of that section, and the list position to scroll to (-1 for
 * none).
 */
public final class ProfileOptions {
    @Nullable
    public final String section;
    @Nullable
    public final String tab;
    public final int position;

    public ProfileOptions(@Nullable String section, @Nullable String tab, int position) {
        this.section = section;
        this.tab = tab;
        this.position = position;
    }
}
