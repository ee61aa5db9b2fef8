package unnamed;

/**
 * Maps one value to another.
 */
public interface Converter2<From, To> {

    To convert(From value);
}
