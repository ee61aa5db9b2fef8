/*
 * Builds a live-stream data request from the channel id stored in the bundle, whatever the request
 * type.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Locale;

public final class LiveStreamRequestFactoryImpl extends AbstractMediaLoader
    implements LiveStreamRequestFactory {
  @Override
  public LegacyRequestInfo load(
      String requestType, @NonNull MediaInfo2 config, @NonNull TypedBundle dataHolder) {
    String channelId = dataHolder.getString("key__live_stream_id");
    // A missing or empty id throws IllegalArgumentException naming the request type and the
    // bundle; for example a bundle with no key__live_stream_id entry fails here.
    if (TextUtils.isEmpty(channelId)) {
      throw new IllegalArgumentException(
          String.format(
              Locale.ENGLISH,
              "We could not find the right parameters for the request type [%s] called with "
                  + "params [%s]",
              requestType,
              dataHolder));
    }
    return new GetLivestreamDataRequest(config, channelId);
  }
}
