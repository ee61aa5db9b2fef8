package unnamed;

/**
 * The part of a list row that was tapped ({@link ItemActionListener#onItemAction}).
 */
public final class ItemAction {
    public static final int CLICK = 0;
    public static final int PLAY = 1;
    public static final int LOVE = 2;
    public static final int MENU = 3;

    private ItemAction() {
    }
}
