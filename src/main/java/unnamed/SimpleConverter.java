package unnamed;

/**
 * Maps one value to another.
 */
public interface SimpleConverter<From, To> {

    To convert(From value);
}
