package unnamed;

/**
 * NamedSelectable plus TitleHolder in one type; declares no members itself.
 */
public interface SelectableFlag extends NamedSelectable, TitleHolder {
}
