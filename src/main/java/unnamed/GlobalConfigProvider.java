/*
 * Returns SessionManager2.getNetworkStatus() as the Licence on each call.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class GlobalConfigProvider implements ConfigProvider {

    @Override
    @NonNull
    public final Licence get() {
        return SessionManager2.getNetworkStatus();
    }
}
