/*
 * Maps a request type name to its request class, passing the whole bundle along; six exact,
 * case-sensitive names are accepted.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Locale;

public final class TypedRequestFactory extends AbstractMediaLoader {
  @Override
  public LegacyRequestInfo load(
      String requestType, @NonNull MediaInfo2 config, @NonNull TypedBundle dataHolder) {
    // A switch on a null string throws NullPointerException; any other unlisted name, such as
    // Batch, throws IllegalArgumentException naming the type and bundle.
    switch (requestType) {
      case "batch":
        return new LogBatchRequest(config, dataHolder);

      case "stream":
        return new ListenLogRequest(config, dataHolder);

      case "stream_sbatch":
        return new BatchListenRequest(config, dataHolder);

      case "onboarding_sbatch":
        return new SetUserChoicesRequest(config, dataHolder);

      case "usage":
        return new LogUsageRequest(config, dataHolder);

      case "device":
        return new LogDeviceRequest(config, dataHolder);

      default:
        throw new IllegalArgumentException(
            String.format(
                Locale.ENGLISH,
                "We could not find any matching request for your request type [%s] and params [%s]",
                requestType,
                dataHolder));
    }
  }
}
