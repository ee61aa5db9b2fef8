package unnamed;

/**
 * Package-private, so only types in this package can implement it.
 */
interface DisplayItemMatcher {
    /**
     * Tells if the given candidate matches.
     *
     * @param candidate The candidate to be matched
     * @return {@code true} if the given {@link DisplayItem} matches this
     */
    boolean matches(DisplayItem candidate);
}
