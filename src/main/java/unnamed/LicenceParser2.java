/*
 * Reads a licence permissions JSON object into a Permissions instance, either the one passed in or
 * a new one. Only objects with a streaming key are accepted; any other object raises
 * DeprecatedLicenceFormatException. Top-level flags are merged onto the existing values. An
 * upgrade block, when present, replaces the previous upgrade and is filled with its offer, price
 * and call-to-action details. Audio quality data is passed to the session tracker as a side
 * effect.
 */
package unnamed;

import android.text.TextUtils;

import com.garlemex.core.data.model.policy.LicenceParser;
import com.garlemex.core.data.model.policy.LicenceParser.Cta;
import com.garlemex.core.data.model.policy.LicenceParser.DeprecatedLicenceFormatException;
import com.garlemex.core.data.model.policy.LicenceParser.Offer;
import com.garlemex.core.data.model.policy.LicenceParser.Permissions;
import com.garlemex.core.data.model.policy.LicenceParser.Price;
import com.garlemex.core.data.model.policy.LicenceParser.Upgrade;
import com.garlemex.core.data.model.policy.LicenceParser.Upgrade.Type;

import org.json.JSONObject;

public final class LicenceParser2 {
    /**
     * When an instance is passed in, it is changed in place and returned, so anyone holding that
     * reference sees the new values.
     */
    public static LicenceParser.Permissions parsePermissions(LicenceParser.Permissions permissions, JSONObject json) {
        String upgradeTypeName;
        LicenceParser.Upgrade.Type parsedType;
        new StringBuilder("Parse permissions ").append(json.toString());
        DebugLog.logDebug();
        if (permissions == null) {
            permissions = new LicenceParser.Permissions();
        }
        // This check runs before any field is read, so a rejected object leaves the given
        // permissions unchanged.
        if (json.has("streaming")) {
            // Each opt call falls back to the current field value, so a key missing from the JSON
            // keeps what was already set. For example, with no radio_skips key, an existing count
            // of 6 stays 6.
            permissions.radioSkips = json.optInt("radio_skips", permissions.radioSkips);
            permissions.tooManyDevices = json.optBoolean("too_many_devices", permissions.tooManyDevices);
            permissions.streaming = json.optBoolean("streaming", permissions.streaming);
            permissions.hq = json.optBoolean("hq", permissions.hq);
            permissions.hqDownloads = json.optBoolean("hq", permissions.hqDownloads);
            permissions.offline = json.optBoolean("offline", permissions.offline);
            permissions.canSubscribe = json.optBoolean("can_subscribe", permissions.canSubscribe);
            new StringBuilder("Parse can subscribe option : ").append(permissions.canSubscribe);
            DebugLog.logVerbose();
            permissions.showSubscriptionSection = json.optBoolean("show_subscription_section", permissions.showSubscriptionSection);
            permissions.radio = json.optBoolean("radio", permissions.radio);
            permissions.preview = json.optBoolean("preview", permissions.preview);
            permissions.adsDisplay = json.optBoolean("ads_display", permissions.adsDisplay);
            permissions.adsAudio = json.optBoolean("ads_audio", permissions.adsAudio);
            permissions.streamingGroup = json.optString("streaming_group", permissions.streamingGroup);
            JSONObject upgradeJson = json.optJSONObject("upgrade");
            new StringBuilder("Parse upgrade json : ").append(upgradeJson);
            DebugLog.logVerbose();
            if (upgradeJson != null) {
                // A new upgrade replaces any earlier one even when its type is not recognised. In
                // that case, for example a type of "promo", the new upgrade is left with its type,
                // offer and cta unset.
                permissions.upgrade = new LicenceParser.Upgrade();
                upgradeTypeName = upgradeJson.optString("type");
                LicenceParser.Upgrade.Type upgradeType = null;
                if (TextUtils.equals("trial", upgradeTypeName)) {
                    parsedType = LicenceParser.Upgrade.Type.TRIAL;
                } else if (TextUtils.equals("subscription", upgradeTypeName)) {
                    parsedType = LicenceParser.Upgrade.Type.SUBSCRIPTION;
                } else if (TextUtils.equals("tbcc", upgradeTypeName)) {
                    parsedType = LicenceParser.Upgrade.Type.TBCC;
                } else {
                    parsedType = null;
                }
                upgradeType = parsedType;
                if (upgradeType != null) {
                    permissions.upgrade.type = upgradeType;
                    // Offer and price objects are created for every known type, even when the
                    // offer or price block is missing. Missing string keys come back from
                    // optString as empty strings.
                    permissions.upgrade.offer = new LicenceParser.Offer();
                    JSONObject offerJson = upgradeJson.optJSONObject("offer");
                    JSONObject priceJson = null;
                    if (offerJson != null) {
                        permissions.upgrade.offer.id = offerJson.optString("id");
                        permissions.upgrade.offer.name = offerJson.optString("name");
                        permissions.upgrade.offer.description = offerJson.optString("description");
                        permissions.upgrade.offer.duration = offerJson.optString("duration");
                        priceJson = offerJson.optJSONObject("price");
                    }
                    permissions.upgrade.offer.price = new LicenceParser.Price();
                    if (priceJson != null) {
                        permissions.upgrade.offer.price.amount = priceJson.optString("amount");
                        permissions.upgrade.offer.price.currency = priceJson.optString("currency");
                        permissions.upgrade.offer.price.display = priceJson.optString("display");
                    }
                    // The call-to-action object is created whether or not a cta block exists.
                    permissions.upgrade.cta = new LicenceParser.Cta();
                    JSONObject ctaJson = upgradeJson.optJSONObject("cta");
                    if (ctaJson != null) {
                        permissions.upgrade.cta.label = ctaJson.optString("label");
                        permissions.upgrade.cta.labelExtend = ctaJson.optString("label_extend");
                        permissions.upgrade.cta.logName = ctaJson.optString("log_name");
                    }
                }
            }
            JSONObject qualitiesJson = json.optJSONObject("audio_qualities");
            // Audio qualities are passed on only when both the block and a tracker exist.
            if (!(qualitiesJson == null || SessionManager2.getTracker() == null)) {
                SessionManager2.getTracker().updateAudioQualities(qualitiesJson);
            }
            return permissions;
        }
        throw new LicenceParser.DeprecatedLicenceFormatException("Deprecated licence format. No \"streaming\" field.");
    }
}
