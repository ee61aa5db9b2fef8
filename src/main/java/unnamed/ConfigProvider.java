/*
 * Supplies a non-null Licence; GlobalConfigProvider implements it.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ConfigProvider {

    @NonNull
    Licence get();
}
