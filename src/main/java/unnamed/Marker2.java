package unnamed;

/**
 * Marker extending raw Identifiable, so getId2 returns Object; declares no members.
 */
public interface Marker2
        extends Identifiable {
}
