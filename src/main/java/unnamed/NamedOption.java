package unnamed;

/**
 * Joins Switchable and ThemeRadioFields with a String identifier; declares nothing new.
 */
public interface NamedOption extends Switchable, Identifiable<String>, ThemeRadioFields {
}
