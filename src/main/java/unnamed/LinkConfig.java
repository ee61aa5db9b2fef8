package unnamed;

/**
 * Which way account links are handled: through the telco operator (TELCO) or the web (WEB).
 * LinkRouter picks its handler from the mode once, at construction.
 */
public final class LinkConfig {

    public enum Mode {
        WEB,
        TELCO
    }

    public final Mode mode;

    public LinkConfig(Mode mode) {
        this.mode = mode;
    }
}
