package unnamed;

/**
 * TaggedNamed plus PlaylistAddedTime in one type; declares no members itself.
 */
public interface TaggedItem extends TaggedNamed, PlaylistAddedTime {
}
