package unnamed;

import android.support.annotation.NonNull;

/**
 * Provides a value of a particular type.
 */
public interface ValueFactory<T> {

  /**
   * Implementations must never return null.
   */
  @NonNull T create();
}
