/*
 * Joins an entity cursor over items of type T with the theme radio field getters.
 */
package unnamed;

public interface ThemeRadioSource<T extends NamedOption> extends EntityCursor<T>, ThemeRadioFields {
}
