package unnamed;

/**
 * The plan the user is billed for. Saved with the session.
 */
public final class BillingInfo {
    public String planLabel;
    public String planId;
    public String currency = "";
    public String displayName;
}
