/*
 * Static helpers for object arrays: emptiness and membership tests, shifting an array one slot
 * into a caller-supplied output, and joining several arrays into one new array.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;

public final class ArrayUtils {

    public static boolean isEmpty(@Nullable final Object[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean contains(@Nullable final T[] array, @Nullable final T target) {
        if (array != null && target != null) {
            for (Object item: array) {
                // Uses target.equals, so null items in the array never match.
                if (target.equals(item)) return true;
            }
        }
        return false;
    }

    /**
     * Prepends an element to an array.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] prepend(@Nullable final T item,
                                  @NonNull final T[] input,
                                  @NonNull final T[] output) {
        // output must hold at least input.length + 1 items; input [a, b] becomes [item, a, b].
        output[0] = item;
        System.arraycopy(input, 0, output, 1, input.length);
        return output;
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] concat(@NonNull final T[] first, @NonNull final T[]... rest) {
        int totalLength = first.length;
        for (int i = 0; i < rest.length; i++) {
            totalLength += rest[i].length;
        }
        // copyOf keeps first's runtime component type and pads with nulls up to totalLength;
        // lengths 2 and 3 give a 5-item result, with the second array copied in from offset 2.
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (int i = 0; i < rest.length; i++) {
            final T[] array = rest[i];
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
