package unnamed;

import android.content.Context;

/**
 * Keeps a context and its app config together. Both are set once at construction.
 */
final class ContextConfig {

    final Context context;

    final AppConfig config;

    public ContextConfig(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
    }
}
