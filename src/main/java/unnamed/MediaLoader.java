/*
 * Contract that turns a trace id and a MediaInfo2 into a LegacyRequestInfo, with a second entry
 * point that also takes a TypedBundle.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface MediaLoader {
    @NonNull
    LegacyRequestInfo load(String traceId,
                           @NonNull MediaInfo2 mediaInfo);

    @NonNull
    LegacyRequestInfo loadWithPriority(String traceId,
                                       @NonNull MediaInfo2 mediaInfo,
                                       @NonNull TypedBundle bundle);
}
