package unnamed;

/**
 * Common base for the converters here; it adds nothing to Converter2.
 */
public abstract class BaseConverter<T, TransformedResult>
		implements Converter2<T, TransformedResult> {

}
