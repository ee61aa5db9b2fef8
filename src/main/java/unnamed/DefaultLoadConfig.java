package unnamed;

/**
 * Freemium hijack 2: an ad after every track, whatever the licence.
 */
public final class DefaultLoadConfig implements AdLoadConfig {
    @Override
    public final int getMaxAttempts() {
        return 1;
    }

    @Override
    public final long getTimeoutMillis() {
        return 6000L;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final int getMaxCount() {
        return 1;
    }
}
