package unnamed;

/**
 * Shared stateless factory. Every get call returns a new SessionConfig.
 */
public final class SessionConfigFactory implements fdc<SessionConfig> {
    private static final SessionConfigFactory INSTANCE = new SessionConfigFactory();

    public static fdc<SessionConfig> getInstance() {
        return INSTANCE;
    }

    @Override
    public final SessionConfig get() {
        return new SessionConfig();
    }
}
