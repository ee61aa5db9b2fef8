/*
 * Turns the "results" JSON of the login answer into one UserData. Each field is filled with a
 * lenient opt read, so a missing key gives a default instead of throwing. The nested store, phone
 * and Google token objects are read into their own types, and the offer object is read by
 * parseOffer.
 */
package unnamed;

import android.support.annotation.Nullable;

import core.auth.module.models.GoogleAccessToken;

import org.json.JSONObject;

/**
 * The typed reading of the login answer ("results" of mobile_userAuth / mobile_userAutolog): the
 * same keys LoginManager reads one by one (the hidden ones through Util.KEY_*), gathered into a
 * UserData. Sections that belong to other services are kept as their JSON text.
 */
public final class UserDataParser {

    /** Null when there is no "results" object. */
    @Nullable
    public static UserData parse(@Nullable JSONObject results) {
        if (results == null) {
            return null;
        }
        UserData data = new UserData();
        data.userId = results.optString(Util.KEY_USER_ID);
        data.defaultPlaylistId = results.optString("DEFAULT_PLAYLIST_ID");
        JSONObject appStudio = results.optJSONObject("APPSTUDIO");
        // storeAvailability is created whether or not "APPSTUDIO" is present; without that object,
        // neither flag is set here.
        data.storeAvailability = new StoreAvailability();
        if (appStudio != null) {
            data.storeAvailability.mAreAppsAvailable = appStudio.optBoolean("apps");
            data.storeAvailability.mIsStoreAvailable = appStudio.optBoolean("store");
        }
        data.email = results.optString("EMAIL");
        JSONObject phone = results.optJSONObject("USER_PHONE");
        // Unlike storeAvailability, phoneInfo stays null when "USER_PHONE" is missing or is not an
        // object.
        if (phone != null) {
            data.phoneInfo = new PhoneInfo();
            data.phoneInfo.mPhoneCountryIso = phone.optString("COUNTRY_ISO");
            data.phoneInfo.mPhoneCode = phone.optString("PHONE_CODE");
            data.phoneInfo.mPhoneNumber = phone.optString("PHONE_NUMBER");
        }
        data.arl = results.optString("ARL");
        // Only description tells missing from empty: an absent key gives null, while the other
        // optString reads give "" for an absent key.
        data.description = results.has("DESCRIPTION") ? results.optString("DESCRIPTION") : null;
        data.avatarUrl = results.optString("USER_PICTURE");
        data.facebookId = results.optString("FB_USER_ID");
        JSONObject googleToken = results.optJSONObject("GG_TOKEN");
        if (googleToken != null) {
            data.googleToken = new GoogleAccessToken();
            data.googleToken.mGoogleAccessToken = googleToken.optString("access_token");
        }
        data.twitterToken = results.optString("TWITTER_TOKEN");
        // A JsonText is made even when the key is absent, with opt giving null, so these section
        // fields are never null themselves.
        data.multiAccount = new JsonText(results.opt("MULTI_ACCOUNT"));
        data.abTest = new JsonText(results.opt("ABTEST"));
        data.gatekeeper = new JsonText(results.opt("GATEKEEPER"));
        data.adConfigs = new JsonText(results.opt("AD_CONFIGS"));
        data.userToken = results.optString("USER_TOKEN");
        data.displayName = results.optString(Util.KEY_PROFILE_NAME);
        // A missing AGE gives -1; optInt also turns a numeric string such as "25" into 25, and
        // falls back to -1 for a value it cannot read as a number.
        data.age = results.optInt("AGE", -1);
        data.isKid = results.optBoolean("IS_KID", false);
        data.gender = results.optString("SEX");
        data.maxDevices = results.optInt("MAX_NB_DEVICES");
        // Only the string "1" counts as linked, as in the key-by-key reading.
        data.deviceAlreadyLinked = "1".equals(results.optString("DEVICE_ALREADY_LINKED"));
        // optBoolean accepts true/false or the strings "true"/"false" ignoring case, so a "1" here
        // reads as false, unlike DEVICE_ALREADY_LINKED above.
        data.waitingForPayment = results.optBoolean("WAITING_FOR_PAYMENT");
        data.custo = new JsonText(results.opt("CUSTO"));
        data.custoConditions = new JsonText(results.opt("CUSTO_CONDITIONS"));
        data.offerEligibilities = new JsonText(results.opt("OFFER_ELIGIBILITIES"));
        data.customTexts = new JsonText(results.opt("CUSTOM_TEXTS"));
        data.offerBoxUrl = results.optString("OFFER_BOX_URL");
        data.audioSettings = new JsonText(results.opt("AUDIO_SETTINGS"));
        data.launchOnboarding = results.optBoolean("LAUNCH_ONBOARDING", false);
        data.notificationUnread = results.optInt("NOTIFICATION_UNREAD");
        // optJSONObject gives null when the key is missing or its value is not an object, and
        // parseOffer then returns an empty Offer.
        data.offer = parseOffer(results.optJSONObject(Util.KEY_OFFER));
        return data;
    }

    /**
     * Always returns an Offer, never null, so readers of data.offer need no null check; with no
     * object, every field keeps its default.
     */
    private static Offer parseOffer(@Nullable JSONObject json) {
        Offer offer = new Offer();
        if (json == null) {
            return offer;
        }
        offer.offerId = json.optString(Util.KEY_OFFER_ID);
        offer.name = json.optString("OFFER_NAME");
        offer.startDate = json.optString("DATE_START");
        offer.endDate = json.optString(Util.KEY_DATE_END);
        offer.isB2b = json.optBoolean("IS_B2B", false);
        offer.termsUrl = json.optString("URL_TERMS_CONDITIONS");
        offer.licence = json.optString(Util.KEY_LICENCE);
        JSONObject coBranding = json.optJSONObject("OFFER_CO_BRANDING");
        // Unlike the sections in parse, coBranding is null when absent rather than a JsonText
        // around null.
        offer.coBranding = coBranding != null ? new JsonText(coBranding) : null;
        return offer;
    }
}
