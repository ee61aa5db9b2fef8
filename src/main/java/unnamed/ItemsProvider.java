/*
 * Supplies a source display item and an integer offset.
 */
package unnamed;

public interface ItemsProvider {
  DisplayItem getSource();
  int getOffset();
}
