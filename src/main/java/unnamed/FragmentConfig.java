package unnamed;

/**
 * Extra settings of the way a {@link BaseActivity} shows its fragments; an activity without
 * any returns null from getFragmentConfig.
 */
public final class FragmentConfig {
}
