/*
 * Writes one string value under a key into the shared settings store.
 */
package unnamed;

public final class SettingsWriter
{
    public static void write(String key, String value)
    {
        AppServices.getServiceContainer().settingsStore.put(key, (CharSequence)value);
    }
}
