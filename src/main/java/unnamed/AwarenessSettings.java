/*
 * Holds the GatekeepManager whose config decides which fence strategy AwarenessModule provides.
 */
package unnamed;

public final class AwarenessSettings {
    final GatekeepManager settings;

    AwarenessSettings(GatekeepManager settings) {
        this.settings = settings;
    }
}
