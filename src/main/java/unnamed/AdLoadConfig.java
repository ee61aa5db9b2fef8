package unnamed;

/**
 * When audio ads come: read by AbstractAdController on creation and on updateConfig.
 */
public interface AdLoadConfig {
    /**
     * Tracks to play between two ads (the controller's limit, restored on reset).
     */
    int getMaxAttempts();

    /**
     * Time allowed for an ad request, in milliseconds.
     */
    long getTimeoutMillis();

    /**
     * Whether audio ads run at all.
     */
    boolean isEnabled();

    /**
     * Tracks to play before the first ad.
     */
    int getMaxCount();
}
