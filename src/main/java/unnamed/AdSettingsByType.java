/*
 * Builds a map from each placement type to its own AdSettings at construction, so getEntry only
 * looks entries up. Each entry starts from a plain AdSettings. createDefaultSettings then
 * overrides the site and format ids for phone or tablet, picks a page id per type, and leaves the
 * entry disabled.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the default AdSettings for each AdSettingsType.
 */
public final class AdSettingsByType {
    public Map<AdSettingsType, AdSettings> settingsByType = new HashMap<>();

    /**
     * Fills one entry for every AdSettingsType value, so getEntry returns non-null for any
     * non-null type.
     */
    public AdSettingsByType() {
        settingsByType.put(AdSettingsType.Album, createDefaultSettings(AdSettingsType.Album));
        settingsByType.put(AdSettingsType.Playlist, createDefaultSettings(AdSettingsType.Playlist));
        settingsByType.put(AdSettingsType.Artist, createDefaultSettings(AdSettingsType.Artist));
    }

    /**
     * The settings of one placement type.
     */
    public final AdSettings getEntry(AdSettingsType type) {
        // A null type gives null, since the HashMap holds no such key.
        return settingsByType.get(type);
    }

    private static AdSettings createDefaultSettings(AdSettingsType type) {
        AdSettings adSettings = new AdSettings();
        adSettings.enabled = false;
        if (SystemInfo.isTablet()) {
            adSettings.smartAdSiteId = 79131;
            adSettings.smartAdFormatId = 35691;
        } else {
            adSettings.smartAdSiteId = 79078;
            adSettings.smartAdFormatId = 34222;
        }
        // Every enum constant has a case, and each picks a phone page id that the tablet check may
        // then replace. The page id set by the AdSettings constructor is therefore always
        // overwritten.
        switch (type) {
            case Album: {
                String pageId = "598619";
                if (SystemInfo.isTablet()) {
                    pageId = "597520";
                }
                adSettings.smartAdPageId = pageId;
                break;
            }
            case Playlist: {
                String pageId = "598620";
                if (SystemInfo.isTablet()) {
                    pageId = "597519";
                }
                adSettings.smartAdPageId = pageId;
                break;
            }
            case Artist: {
                String pageId = "598621";
                if (SystemInfo.isTablet()) {
                    pageId = "598618";
                }
                adSettings.smartAdPageId = pageId;
                break;
            }
        }
        return adSettings;
    }

    public enum AdSettingsType {
        Album("albumid"),
        Playlist("playlistid"),
        Artist("artistid");

        @NonNull
        public String paramName;

        AdSettingsType(@NonNull String pParamName) {
            this.paramName = pParamName;
        }
    }
}
