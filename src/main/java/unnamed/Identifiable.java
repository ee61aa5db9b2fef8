package unnamed;

/**
 * Contract for objects exposing an identifier of type T through getId2.
 */
public interface Identifiable<T> {

    T getId2();
}
