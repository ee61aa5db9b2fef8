package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Audio quality related local settings (stream / download, Wi-Fi / Mobile)
 */
public class AudioQualityPrefs extends PreferenceWrapper {

    public static final String PREF_QUALITY_PRESET = "60be8686";
    public static final String PREF_QUALITY_WIFI_STREAMING = "fbbbbd5a";
    public static final String PREF_QUALITY_WIFI_DOWNLOAD = "26ffd812";
    public static final String PREF_QUALITY_MOBILE_STREAMING = "1d3f4be3";
    public static final String PREF_QUALITY_MOBILE_DOWNLOAD = "4334a5a3";
    public static final String PREF_DO_DOWNLOAD_ON_MOBILE_NETWORK = "84f339ed";
    /**
     * Singleton instance
     */
    private static AudioQualityPrefs instance = null;

    /**
     * Creates a new instance of the AudioQualityPrefs
     *
     * @param context the context
     */
    private AudioQualityPrefs(final Context context) {
        super(context, new PrefsName("AUDIO_QUALITY_PREFS"));
    }

    /**
     * Gets the instance of the AudioQualityPrefs
     *
     * @param context the context
     * @return The instance of the AudioQualityPrefs
     */
    public static AudioQualityPrefs getInstance(@NonNull final Context context) {
        if (instance == null) {
            synchronized (AudioQualityPrefs.class) {
                if (instance == null) {
                    instance = new AudioQualityPrefs(context);
                }
            }
        }
        return instance;
    }

    //region DÉBUT presets

    /**
     * Applies the given preset to all preferences
     *
     * @param preset The preset to apply.
     */
    public final void applyPreset(@NonNull final AudioQualitySettings.Preset preset) {
        putString(PREF_QUALITY_PRESET, preset.id);
        putInt(PREF_QUALITY_WIFI_STREAMING, preset.wifiStreaming);
        putInt(PREF_QUALITY_WIFI_DOWNLOAD, preset.wifiDownload);
        putInt(PREF_QUALITY_MOBILE_STREAMING, preset.mobileStreaming);
        putInt(PREF_QUALITY_MOBILE_DOWNLOAD, preset.mobileDownload);
        clearSynchronized();
    }

    /**
     * Stores the given quality for the corresponding preference
     *
     * @param key     The key of the quality preference to be set
     * @param quality The quality flag
     */
    final void setQuality(@NonNull final String key,
                          final int quality) {
        if (getInt(key, 0) == quality) {
            // no change in the quality
            return;
        }
        putString(PREF_QUALITY_PRESET, "_custom");
        putInt(key, quality);
        clearSynchronized();
    }
    //endregion FIN presets
}
