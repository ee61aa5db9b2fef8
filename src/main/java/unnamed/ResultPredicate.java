/*
 * Declares a test that accepts or rejects a result element of type R.
 */
package unnamed;

public interface ResultPredicate<R> {

  boolean accepts(R element);
}
