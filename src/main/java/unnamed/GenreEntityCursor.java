package unnamed;

/**
 * Entity cursor typed to Genre, declaring no members of its own.
 */
public interface GenreEntityCursor extends EntityCursor<Genre> {
}
