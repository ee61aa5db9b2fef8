package unnamed;

/**
 * The title of a host that has none of its own: the toolbar shows no text.
 */
public final class DefaultTitle extends Title {

    public DefaultTitle() {
        super(null);
    }
}
