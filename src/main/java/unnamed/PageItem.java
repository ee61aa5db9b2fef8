package unnamed;

/** The web page a {@link PageFragment} shows. */
public final class PageItem {
    /** The address of the page. */
    public String url;
}
