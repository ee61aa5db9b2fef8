/*
 * Maps a list element by element with another converter and drops every element that maps to null;
 * the private constructor leaves of as the only way to build one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NonNullListMapper<T, TransformedResult> implements SimpleConverter<List<T>, List<TransformedResult>> {

    private final SimpleConverter<T, TransformedResult> transformer;

    private NonNullListMapper(SimpleConverter<T, TransformedResult> transformer) {
        this.transformer = transformer;
    }

    public static <T, TransformedResult> NonNullListMapper<T, TransformedResult> of(
            SimpleConverter<T, TransformedResult> transformer) {

        return new NonNullListMapper<>(transformer);
    }

    @Override
    public final List<TransformedResult> convert(List<T> input) {
        // A null input gives a new empty list rather than null, so callers can iterate the result
        // without a check.
        if (input != null) {
            List<TransformedResult> result = new ArrayList<>(input.size());

            for (int i = 0, size = input.size(); i < size; i++) {
                TransformedResult item = this.transformer.convert(input.get(i));
                // Skipping nulls can make the result shorter: [a, b, c] with b mapping to null
                // gives [f(a), f(c)].
                if (item != null) {
                    result.add(item);
                }
            }

            return result;
        } else {
            return new ArrayList<>();
        }
    }
}
