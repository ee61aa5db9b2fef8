/*
 * Turns a lyrics-by-id request into a LyricsDataRequest, rejecting any other request type or a
 * bundle lacking the model id.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Locale;

public final class LyricsByIdRequestFactory extends AbstractMediaLoader
    implements LyricsRequestFactory {
  @Override
  public final LegacyRequestInfo load(
      String requestType, @NonNull MediaInfo2 config, @NonNull TypedBundle dataHolder) {
    // TextUtils.equals tolerates null, so a null type reaches the no-match exception instead of a
    // NullPointerException.
    if (TextUtils.equals(requestType, "get_lyric_by_id")) {
      String lyricId = dataHolder.getString("key__model_id");
      // For example type get_lyric_by_id with key__model_id 123 yields a request for 123, while an
      // empty id throws.
      if (!TextUtils.isEmpty(lyricId)) {
        return new LyricsDataRequest(config, lyricId);
      } else {
        throw new IllegalArgumentException(
            String.format(
                Locale.ENGLISH,
                "We could not find the right parameters for the request type [%s] called with "
                    + "params [%s]",
                requestType,
                dataHolder));
      }
    } else {
      throw new IllegalArgumentException(
          String.format(
              Locale.ENGLISH,
              "We could not find any matching request for your request type [%s] and params [%s]",
              requestType,
              dataHolder));
    }
  }
}
