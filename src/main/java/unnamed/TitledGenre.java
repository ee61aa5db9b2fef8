package unnamed;

/**
 * NamedGenre plus HasAddedTime in one type; declares no members itself.
 */
public interface TitledGenre
        extends HasAddedTime, NamedGenre {
}
