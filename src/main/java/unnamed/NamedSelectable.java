package unnamed;

/**
 * Joins Switchable and TrackData with a String identifier; declares nothing new.
 */
public interface NamedSelectable extends Switchable, Identifiable<String>, TrackData {
}
