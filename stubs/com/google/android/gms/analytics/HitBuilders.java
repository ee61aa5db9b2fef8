// Stand-in for the Google Play services analytics hit builders (outside SDK that can't be had
// here): each builder collects the parameters of a hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> params = new HashMap<>();

        /** Sets a hit parameter. */
        public final void a(String name, String value) {
            if (name != null) {
                params.put(name, value);
            }
        }
    }

    @Deprecated
    public static class AppViewBuilder extends HitBuilder<AppViewBuilder> {
    }

    @Deprecated
    public static class ItemBuilder extends HitBuilder<ItemBuilder> {
    }

    @Deprecated
    public static class TransactionBuilder extends HitBuilder<TransactionBuilder> {
    }
}
