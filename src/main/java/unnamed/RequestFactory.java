/*
 * Narrows loadWithPriority from MediaLoader to promise a non-null LegacyRequestInfo.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface RequestFactory extends MediaLoader {
    @Override
    @NonNull
    LegacyRequestInfo loadWithPriority(String traceId, @NonNull MediaInfo2 mediaInfo2, @NonNull TypedBundle typedBundle);
}
