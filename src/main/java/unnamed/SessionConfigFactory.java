/*
 * Dagger Factory for SessionConfig: one shared factory instance, but each get call builds a new
 * SessionConfig, so nothing is cached.
 */
package unnamed;

import dagger.internal.Factory;

public final class SessionConfigFactory implements Factory<SessionConfig> {
    private static final SessionConfigFactory INSTANCE = new SessionConfigFactory();

    public static Factory<SessionConfig> getInstance() {
        return INSTANCE;
    }

    @Override
    public final SessionConfig get() {
        return new SessionConfig();
    }
}
