/*
 * Gives the app one shared preference store named APP_PREFS, created on first request. The first
 * getInstance call builds the store, runs PreferenceMigrator over it, carries on if migration
 * throws, and then removes a fixed set of keys through removeLegacyKeys. Later callers therefore
 * get a store that has already gone through both steps. buildKey turns a KeyProvider's key into
 * the stored key name by adding a fixed suffix.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import deezer.android.app.DZMidlet;

public final class AppPreferences extends PreferenceWrapper {

    public static final MigrationListener migrationListener;

    /**
     * Shared by both getInstance overloads: whichever runs first picks the context, and later
     * calls return the same object without migrating again.
     */
    private static AppPreferences instance = null;

    private AppPreferences(Context context) {
        super(context, new PrefsName("APP_PREFS"));
        DebugLog.debug();
    }

    /**
     * Same steps as getInstance(Context), but it uses the context held in DZMidlet.instance.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(DZMidlet.instance);
            try {
                PreferenceMigrator.migrate(instance, DZMidlet.instance);
            }
            catch (Exception e) {
                // A migration failure is only logged; creation goes on and the store is still
                // returned and cleaned below.
                new StringBuilder("Exception migrating old application preferences\n").append(e.toString());
                DebugLog.info();
            }
            removeLegacyKeys(instance);
        }
        return instance;
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
            try {
                PreferenceMigrator.migrate(instance, context);
            }
            catch (Exception e) {
                new StringBuilder("Exception migrating old application preferences\n").append(e.toString());
                DebugLog.info();
            }
            removeLegacyKeys(instance);
        }
        return instance;
    }

    /**
     * Example: a provider whose key is "volume" yields "volume_12345687flowact".
     */
    public static String buildKey(@NonNull KeyProvider key) {
        String name = key.getKey();
        return name + "_12345687flowact";
    }

    /**
     * Each listed key is dropped only if the store holds it; the list is fixed, so another key to
     * retire has to be added here.
     */
    private static void removeLegacyKeys(AppPreferences appPreferences) {
        removeIfPresent(appPreferences, "cdd54e542e1");
        removeIfPresent(appPreferences, "proktpoepoer");
        removeIfPresent(appPreferences, "zekdfporf");
        removeIfPresent(appPreferences, "484tr5g4edkjz");
        removeIfPresent(appPreferences, "smamedkljorejk");
        removeIfPresent(appPreferences, "69cc5307978b99");
        removeIfPresent(appPreferences, "efe2032810d2f4");
        removeIfPresent(appPreferences, "65512c82737645");
        removeIfPresent(appPreferences, "934uthwfopjsD");
        removeIfPresent(appPreferences, "gateKeepDynamicPageEnabled");
        removeIfPresent(appPreferences, "65BCB1F1");
        removeIfPresent(appPreferences, "D662220D");
        removeIfPresent(appPreferences, "418193CABDB");
        removeIfPresent(appPreferences, "hzudldfoktldcny");
        removeIfPresent(appPreferences, "itjdanw42");
        removeIfPresent(appPreferences, "gateKeepConfPlayerNG");
        appPreferences.clear();
    }

    private static void removeIfPresent(AppPreferences appPreferences, String key) {
        if (appPreferences.contains(key)) {
            appPreferences.remove(key);
        }
    }

    static {
        // An anonymous MigrationListener that overrides nothing.
        migrationListener = new MigrationListener() {
        };
    }

}
