package unnamed;

/**
 * Adds PlaylistTrackExtras to NamedSelectable. It declares no members of its own.
 */
public interface SelectableBox extends NamedSelectable, PlaylistTrackExtras {
}
