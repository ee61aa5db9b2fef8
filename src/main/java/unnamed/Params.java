package unnamed;

/**
 * Display config of an item source: whether it is enabled, its style and variant, the padding
 * around its rows, how many rows it shows and its mode. Built by {@link Builder}; a
 * {@link ConfigTransformer} turns one config into another.
 */
public final class Params {
    public final boolean enabled;
    public final int style;
    public final int variant;
    public final int padding;
    public final int count;
    public final int mode;

    private Params(Builder builder) {
        this.enabled = builder.enabled;
        this.style = builder.style;
        this.variant = builder.variant;
        this.padding = builder.padding;
        this.count = builder.count;
        this.mode = builder.mode;
    }

    public static final class Builder {
        public boolean enabled;
        public int style;
        public int variant;
        public int padding;
        public int count;
        public int mode;

        public final Params build() {
            return new Params(this);
        }
    }
}
