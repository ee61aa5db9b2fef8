/*
 * Converts a list into an array of a fixed element type by running one element converter over each
 * item in order. The result class passed in lets the array have the real element type, so callers
 * get a TransformedResult[] and not an Object[].
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.List;

public final class ArrayTransformer<T, TransformedResult> implements SimpleConverter<List<T>, TransformedResult[]> {

    private final SimpleConverter<T, TransformedResult> transformer;
    private final Class<TransformedResult> resultType;

    public ArrayTransformer(Class<TransformedResult> resultType, SimpleConverter<T, TransformedResult> transformer) {
        this.transformer = transformer;
        this.resultType = resultType;
    }

    @Override
    public final TransformedResult[] convert(List<T> input) {
        // The array is sized from the input, so an empty list gives a zero-length array and the
        // converter is never called.
        TransformedResult[] arrayToTransform = (TransformedResult[]) Array.newInstance(this.resultType, input.size());

        for (int i = 0; i < arrayToTransform.length; i++) {
            arrayToTransform[i] = this.transformer.convert(input.get(i));
        }

        return arrayToTransform;
    }
}
