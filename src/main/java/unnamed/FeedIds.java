package unnamed;

/**
 * Local log ids of the feed list's user actions (play, long press, add, share, ...). Each ID_n
 * stands for n.
 */
public final class FeedIds {
    public static final int ID_1 = 1;
    public static final int ID_2 = 2;
    public static final int ID_3 = 3;
    public static final int ID_4 = 4;
    public static final int ID_6 = 6;
    public static final int ID_7 = 7;
    public static final int ID_8 = 8;

    private FeedIds() {
    }
}
