/*
 * Narrows MediaLoader's loadWithPriority by declaring its LegacyRequestInfo result non-null for
 * the theme radio service.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ThemeRadioRequestFactory extends MediaLoader {
    @Override
    @NonNull
    LegacyRequestInfo loadWithPriority(String name, @NonNull MediaInfo2 session, @NonNull TypedBundle bundle);
}
