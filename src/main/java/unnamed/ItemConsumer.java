package unnamed;

import android.support.annotation.NonNull;

/**
 * Consumes items, does not return anything.
 */
public interface ItemConsumer<T> {

  /**
   * Callers must pass a non-null value.
   */
  void accept(@NonNull T value);
}
