/*
 * Plain holder for one user's login data, built by UserDataDeserializer instead of field binding
 * and exposed as public mutable fields.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import core.auth.module.models.GoogleAccessToken;

/**
 * Because the class names its own deserializer, Jackson hands it the whole object, so a new field
 * is filled only if UserDataDeserializer sets it.
 */
@JsonDeserialize(using = UserDataDeserializer.class)
public class UserData {
    public Offer offer;
    public String city;
    public Disposable subscription;
    public String birthday;
    public boolean isVerified;
    public int userType;
    public boolean hasPremium;
    /**
     * displayName starts as "" while the other strings start as null, so it is not null before
     * parsing.
     */
    public String displayName = "";
    public String lastName;
    public String firstName;
    public String avatarUrl;
    public PhoneInfo phoneInfo;
    public String login;
    public String apiKey;
    public String preferredLanguage;
    public String sessionToken;
    public String zipCode;
    public GoogleAccessToken googleToken;
    public String countryCode;
    public SamsungAuth samsungAuth;
    public String timezone;
    public String userId;
    public int age;
    public boolean isSubscribed;
    public String region;
    public boolean isGuest;
    public String gender;
    public StoreAvailability storeAvailability;

    // The login answer's sections (filled by UserDataParser).
    public String defaultPlaylistId;
    public String email;
    public String arl;
    public String description;
    public String facebookId;
    public String twitterToken;
    public String userToken;
    public boolean isKid;
    public int maxDevices;
    public boolean deviceAlreadyLinked;
    public boolean waitingForPayment;
    public String offerBoxUrl;
    public boolean launchOnboarding;
    public int notificationUnread;
    /**
     * Each raw section starts as a JsonText wrapping null, so the field itself is non-null until
     * something replaces it.
     */
    public JsonText multiAccount = new JsonText(null);
    public JsonText abTest = new JsonText(null);
    public JsonText gatekeeper = new JsonText(null);
    public JsonText adConfigs = new JsonText(null);
    public JsonText custo = new JsonText(null);
    public JsonText custoConditions = new JsonText(null);
    public JsonText customTexts = new JsonText(null);
    public JsonText audioSettings = new JsonText(null);
    public JsonText offerEligibilities = new JsonText(null);
}
