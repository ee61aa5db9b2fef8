/*
 * Gives the raw, untyped theme radio source its own type for the position-based list.
 */
package unnamed;

public interface ThemeRadioItemSource extends ThemeRadioSource {

}
