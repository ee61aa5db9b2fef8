/*
 * Integer helpers: a three-way comparison returning -1, 0 or 1, and boxing an int array into a new
 * Integer array of equal length.
 */
package unnamed;

public final class IntUtils {

    public static int compare(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    public static Integer[] box(int[] array) {
        Integer[] result = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }
}
