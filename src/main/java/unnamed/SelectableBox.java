package unnamed;

/**
 * Adds BoxData to NamedSelectable. It declares no members of its own.
 */
public interface SelectableBox extends NamedSelectable, BoxData {
}
