package unnamed;

/**
 * Common base for the converters here; it adds nothing to SimpleConverter.
 */
public abstract class BaseConverter<T, TransformedResult>
		implements SimpleConverter<T, TransformedResult> {

}
