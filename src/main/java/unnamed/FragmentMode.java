package unnamed;

/**
 * The modes in which a {@link BaseActivity} shows its fragments.
 */
public final class FragmentMode {
    /** The activity's own layout, fragments shown as it places them. */
    public static final int DEFAULT = 0;

    private FragmentMode() {
    }
}
