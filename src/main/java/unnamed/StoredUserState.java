package unnamed;

/**
 * The session state objects as read back from the preferences.
 */
public final class StoredUserState {
    public SessionState sessionState = new SessionState();
    public OfferInfo offerInfo = new OfferInfo();
    public Credentials credentials = new Credentials();
    public AccountInfo accountInfo = new AccountInfo();
    public BillingInfo deviceInfo = new BillingInfo();
    public UserInfo userProfile = new UserInfo();
    public LicenseInfo licenseInfo = new LicenseInfo();
}
