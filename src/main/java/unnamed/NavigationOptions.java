package unnamed;

/**
 * How {@link DeepLinkNavigator} opens a screen: the intent flags added to the screen's intent.
 */
public final class NavigationOptions {
    /** Intent flags (Intent.FLAG_ACTIVITY_*) for the opened screen; 0 for none. */
    public final int flags;

    NavigationOptions(int flags) {
        this.flags = flags;
    }

    public static final class Builder {
        public int flags;

        public final NavigationOptions build() {
            return new NavigationOptions(flags);
        }
    }
}
