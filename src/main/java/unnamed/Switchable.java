/*
 * Anything whose enabled state can be switched on or off.
 */
package unnamed;

public interface Switchable {
    void setEnabled(boolean enabled);
}
