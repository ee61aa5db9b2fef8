package unnamed;

/**
 * The licence state shown to the user (status, title and message) and the stored licence
 * fields. Saved with the session.
 */
public final class LicenseInfo {
    public String licenseKey;
    public int offerType = -1;
    public int licenseState = 0;
    public long licenseExpiry = 0L;
    public String licenseOptions;
    public String licenseCountry;
    public int status = 0;
    public String title;
    public String message;
}
