/*
 * Combines the entity cursor with both base and per-user field getters.
 */
package unnamed;

public interface ThemeRadioForUserSource<T extends NamedOption> extends ThemeRadioSource<T>, ThemeRadioForUserFields {
}
