/*
 * Playing-media request loader redeclaring loadWithPriority to promise a non-null
 * LegacyRequestInfo.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface PlayingMediaRequestFactory extends MediaLoader {

  @NonNull
  @Override
  LegacyRequestInfo loadWithPriority(
      String requestType, @NonNull MediaInfo2 context, @NonNull TypedBundle dataHolder);
}
