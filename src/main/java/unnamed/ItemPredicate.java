package unnamed;

/**
 * Tests whether an item matches
 */
public interface ItemPredicate<T> {

  /**
   * Returns true when element passes this test.
   */
  boolean matches(T element);
}
