package unnamed;

import android.support.annotation.Nullable;

/**
 * Told by the operator manager ({@link ItemRepository}) of the last operator detection result.
 */
public interface OperatorListener extends Listener {
    void onOperatorError(@Nullable OperatorResult result);
}
