/*
 * MediaLoader whose loadWithPriority is redeclared to take non-null context and params and to
 * return non-null.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface SongsRequestHandler extends MediaLoader {

    @Override
    @NonNull
    LegacyRequestInfo loadWithPriority(String requestType, @NonNull MediaInfo2 context, @NonNull TypedBundle params);
}
