package unnamed;

/**
 * Stand-in for the start hooks of an outside SDK (can't be had here). AppSettings calls them
 * once when it loads; they do nothing.
 */
public final class SdkBootstrap {
    private SdkBootstrap() {
    }

    public static void init() {
    }

    public static void start() {
    }
}
