package unnamed;

/**
 * Marker extending raw Identifiable, so getId2 returns Object; declares no members.
 */
public interface Payloaded extends Identifiable {
}
