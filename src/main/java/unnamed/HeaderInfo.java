/*
 * Immutable holder of an icon resource, a title, an optional content description and a subtitle
 * for a header.
 */
package unnamed;

import android.support.annotation.Nullable;

public final class HeaderInfo {

    public final int iconRes;
    @Nullable
    public final CharSequence title;
    @Nullable
    public final String contentDescription;
    @Nullable
    public final CharSequence subtitle;

    public HeaderInfo(int iconRes, @Nullable CharSequence title,
        @Nullable CharSequence subtitle) {
        // The three-argument form leaves the content description null.
        this(iconRes, title, null, subtitle);
    }

    public HeaderInfo(int iconRes, @Nullable CharSequence title,
        @Nullable String contentDescription, @Nullable CharSequence subtitle) {
        this.iconRes = iconRes;
        this.title = title;
        this.contentDescription = contentDescription;
        this.subtitle = subtitle;
    }
}
