package unnamed;

/**
 * Sections that want to know how far the list was scrolled (to load the next page in time).
 */
public final class ScrollAware {

    private ScrollAware() {
    }

    public interface Listener {
        /** @param position the last position shown, relative to the section */
        void onScroll(int position);
    }
}
