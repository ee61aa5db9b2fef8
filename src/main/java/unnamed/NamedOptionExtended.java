package unnamed;

/**
 * NamedOption plus ThemeRadioForUserFields in one type; declares no members itself.
 */
public interface NamedOptionExtended extends NamedOption, ThemeRadioForUserFields {
}
