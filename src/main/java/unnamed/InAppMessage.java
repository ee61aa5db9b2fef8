package unnamed;

import android.support.annotation.Nullable;

/**
 * An in-app message of the engagement service for the host screens: its type (1: open a link) and
 * the link it carries (an app deep link or a web address).
 */
public final class InAppMessage {
    public final int type;
    @Nullable
    public final String deepLink;

    public InAppMessage(int type, @Nullable String deepLink) {
        this.type = type;
        this.deepLink = deepLink;
    }
}
