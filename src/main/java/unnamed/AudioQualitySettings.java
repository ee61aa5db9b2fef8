package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represent the remote audio quality configuration, as well as handling audio quality preferences.
 * <p/>
 * This class is not thread safe.
 */
public class AudioQualitySettings {

    /**
     * LOG tag
     */
    private static final String TAG = AudioQualitySettings.class.getSimpleName();

    private static final int FLAG_LOW = 0x1;
    private static final int FLAG_STANDARD = 0x2;
    private static final int FLAG_HIGH = 0x4;
    private static final int FLAG_LOSSLESS = 0x8;


    /**
     * Presets mapped by their ids
     */
    public final Map<String, Preset> presets = new HashMap<>();

    /**
     * ID of the preset selected by default
     */
    private String defaultPreset = "";
    /**
     * Whether downloads on mobile networks are allowed
     */
    public boolean downloadOnMobileNetwork = true;
    public int wifiStreaming;
    public int wifiDownload;
    public int mobileStreaming;
    public int mobileDownload;

    /**
     * Sets the flag to the given value if it is allowed by the server, otherwise takes the closest allowed value.
     *
     * @param flag                The flag to set
     * @param availableQualities  Allowed flags
     * @return                    a valid flag matching {@code flag} or the closest one.
     */
    private static int clampQualityFlag(final int flag, final int availableQualities) {
        if ((availableQualities & flag) == flag) {
            return flag;
        }
        if ((availableQualities & FLAG_STANDARD) == FLAG_STANDARD) {
            return FLAG_STANDARD;
        }
        for (int i = FLAG_LOW; i <= FLAG_LOSSLESS; i = i << 1) {
            if ((availableQualities & i) == i) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Transforms an audio quality string (e.g. {@code "standard"}) to the corresponding flag (e.g. {@link #FLAG_STANDARD})
     *
     * @param qualityString The string to transform
     * @return              the flag corresponding to {@code qualityString}
     */
    static int toQualityFlag(final String qualityString) {
        switch (qualityString) {
            case "low":
                return FLAG_LOW;
            case "standard":
                return FLAG_STANDARD;
            case "high":
                return FLAG_HIGH;
            case "lossless":
                return FLAG_LOSSLESS;
            default:
                return 0;
        }
    }

    /**
     * Transforms a sequence of quality strings from an array to the corresponding sequence of flags
     *
     * @param jsonArray The array to transform
     * @return          the flags corresponding to {@code jsonArray}
     */
    private static int flagsFromJson(@Nullable final JSONArray jsonArray) throws JSONException {
        int flags = 0;
        if (jsonArray != null) {
            for (int j = 0; j < jsonArray.length(); ++j) {
                flags |= toQualityFlag(jsonArray.getString(j));
            }
        }
        return flags;
    }

    /**
     * Converts an audio quality flag to a quality level int value
     *
     * @param qualityFlag The flag to transform
     * @return the int quality level corresponding to the flag.
     */
    public static int toQualityLevel(final int qualityFlag) {
        switch (qualityFlag) {
            case FLAG_LOW:
                return 10;
            case FLAG_HIGH:
            case FLAG_LOSSLESS:
                return 3;
            case FLAG_STANDARD:
            default:
                return 1;
        }
    }

    /**
     * Returns the stored audio quality for Wi-Fi streaming
     *
     * @param context   A valid context
     * @return          the Wi-Fi streaming quality flag
     */
    public static int getWifiStreaming(Context context) {
        return AudioQualityPrefs.getInstance(context).getInt(AudioQualityPrefs.PREF_QUALITY_WIFI_STREAMING, FLAG_STANDARD);
    }

    /**
     * Builds the list of items with the quality options allowed by {@code qualitySettings}
     *
     * @return The list of items
     */
    public static List<QualityOption> buildQualityOptions(final int qualitySettings) {
        final List<QualityOption> qualities = new ArrayList<>();
        if ((qualitySettings & FLAG_LOW) == FLAG_LOW) {
            qualities.add(new QualityOption(FLAG_LOW, FormattedText.of("settings.audioquality.low")));
        }
        if ((qualitySettings & FLAG_STANDARD) == FLAG_STANDARD) {
            qualities.add(new QualityOption(FLAG_STANDARD, FormattedText.of("settings.audioquality.standard")));
        }
        if ((qualitySettings & FLAG_HIGH) == FLAG_HIGH) {
            qualities.add(new QualityOption(FLAG_HIGH, FormattedText.of("settings.audioquality.high")));
        }
        if ((qualitySettings & FLAG_LOSSLESS) == FLAG_LOSSLESS) {
            qualities.add(new QualityOption(FLAG_LOSSLESS, ""));
        }
        return qualities;
    }

    /**
     * Checks that the quality preference stored for the given key is allowed, correct it if necessary.
     *
     * @param preferences         A valid reference to audio quality preferences
     * @param key                 The key for the given quality preference
     * @param availableQualities  Allowed qualities
     */
    private static void clampAndStore(@NonNull final AudioQualityPrefs preferences, @NonNull final String key, final int availableQualities) {
        final int quality = preferences.getInt(key, FLAG_STANDARD);
        final int clampedQuality = clampQualityFlag(quality, availableQualities);
        if (quality != clampedQuality) {
            preferences.setQuality(key, clampedQuality);
        }
    }

    /**
     * Sets whether to allow downloads on mobile networks.
     * Note: this method does not update the current instance.
     *
     * @param allow     true to allow downloads on mobile networks
     * @param context   A valid context
     */
    public static void setDownloadOnMobileNetwork(final boolean allow, @NonNull final Context context) {
        final AudioQualityPrefs audioQualityPrefs = AudioQualityPrefs.getInstance(context);
        audioQualityPrefs.putBoolean(AudioQualityPrefs.PREF_DO_DOWNLOAD_ON_MOBILE_NETWORK, allow);
        audioQualityPrefs.clearSynchronized();
    }

    /**
     * Reads the qualities allowed for each mode (Wi-Fi / mobile, streaming / download)
     *
     * @param metadata  A valid reference to shared metadata
     */
    public final void loadAvailableQualities(@NonNull final JSONObject metadata) throws JSONException {
        wifiStreaming = flagsFromJson(metadata.optJSONArray("wifi_streaming"));
        wifiDownload = flagsFromJson(metadata.optJSONArray("wifi_download"));
        mobileStreaming = flagsFromJson(metadata.optJSONArray("mobile_streaming"));
        mobileDownload = flagsFromJson(metadata.optJSONArray("mobile_download"));
    }

    /**
     * Applies the audio settings of a login answer: the allowed qualities, then the presets.
     */
    public final void apply(@NonNull final JSONObject settings, @NonNull final Context context) throws JSONException {
        loadAvailableQualities(settings);
        loadPresets(settings, context);
    }

    //region DÉBUT presets

    /**
     * Loads audio quality presets defined on the server.
     * Note : stored preferences are corrected if not allowed.
     *
     * @param metadata  A valid reference to shared metadata
     * @param context   A valid context
     */
    public final void loadPresets(final JSONObject metadata, @NonNull final Context context) throws JSONException {
        presets.clear();

        final JSONArray presetsJson = metadata.getJSONArray("presets");
        for (int i = 0; i < presetsJson.length(); ++i) {
            final Preset preset = new Preset(presetsJson.getJSONObject(i));
            presets.put(preset.id, preset);
        }
        defaultPreset = metadata.getString("default_preset");
        downloadOnMobileNetwork = metadata.getBoolean("default_download_on_mobile_network");

        final AudioQualityPrefs audioQualityPrefs = AudioQualityPrefs.getInstance(context);
        final String currentPresetId = audioQualityPrefs.getString(AudioQualityPrefs.PREF_QUALITY_PRESET, null);
        final Preset currentPreset;
        if (currentPresetId == null) {
            currentPreset = presets.get(defaultPreset);
        } else {
            currentPreset = presets.get(currentPresetId);
        }

        if (currentPreset == null) {
            // if the preset is unknown, checks quality preferences
            clampAndStore(audioQualityPrefs, AudioQualityPrefs.PREF_QUALITY_WIFI_STREAMING, wifiStreaming);
            clampAndStore(audioQualityPrefs, AudioQualityPrefs.PREF_QUALITY_WIFI_DOWNLOAD, wifiDownload);
            clampAndStore(audioQualityPrefs, AudioQualityPrefs.PREF_QUALITY_MOBILE_STREAMING, mobileStreaming);
            clampAndStore(audioQualityPrefs, AudioQualityPrefs.PREF_QUALITY_MOBILE_DOWNLOAD, mobileDownload);
        } else {
            // Otherwise, reapply the preset
            audioQualityPrefs.applyPreset(currentPreset);
        }
        audioQualityPrefs.clearSynchronized();
    }

    /**
     * Checks whether the current preset for streaming corresponds to the given id
     *
     * @param presetId  The id tested
     * @param context   A valid Context
     * @return whether the current preset id is @{code presetId}
     */
    public final boolean isPreset(@Nullable final String presetId, @NonNull final Context context) {
        return TextUtils.equals(AudioQualityPrefs.getInstance(context).getString(AudioQualityPrefs.PREF_QUALITY_PRESET, defaultPreset), presetId);
    }

    /**
     * Whether downloads on mobile are allowed, default value comes from server config.
     */
    public final boolean isDownloadOnMobileNetwork(@NonNull final Context context) {
        return AudioQualityPrefs.getInstance(context).getBoolean(AudioQualityPrefs.PREF_DO_DOWNLOAD_ON_MOBILE_NETWORK, downloadOnMobileNetwork);
    }

    /**
     * Stored remote preset definition.
     * The qualities are stored as flags.
     */
    public static final class Preset {
        public final String id;
        public final String title;
        public final String description;
        final int wifiDownload;

        final int wifiStreaming;

        final int mobileDownload;

        final int mobileStreaming;

        public Preset(final JSONObject json) throws JSONException {
            id = json.getString("id");
            title = json.getString("title");
            description = json.getString("description");
            wifiDownload = toQualityFlag(json.getString("wifi_download"));
            wifiStreaming = toQualityFlag(json.getString("wifi_streaming"));
            mobileDownload = toQualityFlag(json.getString("mobile_download"));
            mobileStreaming = toQualityFlag(json.getString("mobile_streaming"));
        }
    }
    //endregion FIN presets

    /**
     * Sets the Wi-Fi streaming quality
     *
     * @param quality  The quality to set, as a flag
     * @param context  A valid context
     */
    public final void setWifiStreaming(final int quality, @NonNull final Context context) {
        final int quality2 = clampQualityFlag(quality, wifiStreaming);
        AudioQualityPrefs.getInstance(context).setQuality(AudioQualityPrefs.PREF_QUALITY_WIFI_STREAMING, quality2);
    }

    /**
     * Sets the Wi-Fi download quality
     *
     * @param quality  The quality to set, as a flag
     * @param context  A valid context
     */
    public final void setWifiDownload(final int quality, @NonNull final Context context) {
        AudioQualityPrefs.getInstance(context).setQuality(AudioQualityPrefs.PREF_QUALITY_WIFI_DOWNLOAD,
                clampQualityFlag(quality, wifiDownload));
    }

    /**
     * Sets the mobile streaming quality
     *
     * @param quality  The quality to set, as a flag
     * @param context  A valid context
     */
    public final void setMobileStreaming(final int quality, @NonNull final Context context) {
        final int quality2 = clampQualityFlag(quality, mobileStreaming);
        AudioQualityPrefs.getInstance(context).setQuality(AudioQualityPrefs.PREF_QUALITY_MOBILE_STREAMING, quality2);
    }

    /**
     * Sets the mobile download quality
     *
     * @param quality  The quality to set, as a flag
     * @param context  A valid context
     */
    public final void setMobileDownload(final int quality, @NonNull final Context context) {
        final int quality2 = clampQualityFlag(quality, mobileDownload);
        AudioQualityPrefs.getInstance(context).setQuality(AudioQualityPrefs.PREF_QUALITY_MOBILE_DOWNLOAD, quality2);
    }

    /**
     * Represents a quality option
     */
    public static final class QualityOption {
        /**
         * The option label
         */
        public CharSequence label;
        /**
         * The corresponding flag (e.g. {@link #FLAG_HIGH})
         */
        public int flag;

        /**
         * @param flag  Thee corresponding flag
         * @param label The option label
         */
        public QualityOption(final int flag, @NonNull final CharSequence label) {
            this.label = label;
            this.flag = flag;
        }
    }
}
