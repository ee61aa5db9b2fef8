package unnamed;

/**
 * Transport settings of the HTTP client, reported with the network errors they may cause.
 */
public final class HttpSettings {

    /** Secure addresses are asked over plain HTTP. */
    public volatile boolean transformHttpsToHttp;
}
