package unnamed;

/**
 * Freemium hijack 4: an ad after every track while enabled (the licence has the AUDIO right).
 */
public class SimpleLoadConfig implements AdLoadConfig {
    private final boolean enabled;

    public SimpleLoadConfig(boolean enabled) {
        this.enabled = enabled;
    }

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
        return enabled;
    }

    @Override
    public final int getMaxCount() {
        return 1;
    }
}
