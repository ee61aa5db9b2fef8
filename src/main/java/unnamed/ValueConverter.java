package unnamed;

import android.support.annotation.NonNull;

/**
 * Converts a source value to the desired type
 */
public interface ValueConverter<T, R> {
  /**
   * The result must not be null. source carries no such annotation.
   */
  @NonNull T convert(R source);
}
