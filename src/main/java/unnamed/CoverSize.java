package unnamed;

/**
 * The cover size the player view asks for: width and height in px, and whether the view wants
 * the cover loaded now (requested) or only when the presenter defers to it.
 */
public final class CoverSize {

    public final boolean requested;
    public final int width;
    public final int height;

    public CoverSize(boolean requested, int width, int height) {
        this.requested = requested;
        this.width = width;
        this.height = height;
    }
}
