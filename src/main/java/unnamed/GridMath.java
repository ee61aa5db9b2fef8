package unnamed;

public final class GridMath {
    /**
     * Width of each of {@code columns} columns sharing {@code availableWidth},
     * with {@code spacing} before, between and after them.
     */
    public static int computeSpan(int availableWidth, int spacing, int columns) {
        // Integer division drops the remainder, so (1000 - 5 * 10) / 4 = 237. columns must be
        // above 0.
        return (availableWidth - (columns + 1) * spacing) / columns;
    }

}
