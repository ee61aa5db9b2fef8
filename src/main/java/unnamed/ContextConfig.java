/*
 * Immutable pair of an Android Context and an AppContainer passed around together.
 */
package unnamed;

import android.content.Context;

final class ContextConfig {

    final Context context;

    final AppContainer config;

    public ContextConfig(Context context, AppContainer config) {
        this.context = context;
        this.config = config;
    }
}
