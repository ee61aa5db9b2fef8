/*
 * A single count query; LoadMoreSection reads it as the total number of items available.
 */
package unnamed;

public interface Countable {
    int getCount();
}
