package unnamed;

/**
 * Freemium hijack 2: an ad after every track, whatever the licence.
 */
public final class DefaultLoadConfig extends SimpleLoadConfig {

    public DefaultLoadConfig() {
        super(true);
    }
}
