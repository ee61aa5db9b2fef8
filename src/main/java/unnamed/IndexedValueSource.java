/*
 * Declares lookup of a value of type R by integer index.
 */
package unnamed;

public interface IndexedValueSource<R> {

  R valueAt(int index);
}
