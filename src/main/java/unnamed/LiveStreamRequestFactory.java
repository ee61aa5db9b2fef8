/*
 * Live-stream request loader whose loadWithPriority is redeclared to promise a non-null
 * LegacyRequestInfo.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface LiveStreamRequestFactory extends MediaLoader {
  @NonNull
  @Override
  LegacyRequestInfo loadWithPriority(
      String requestType, @NonNull MediaInfo2 context, @NonNull TypedBundle dataHolder);
}
