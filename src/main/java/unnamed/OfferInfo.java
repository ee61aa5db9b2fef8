package unnamed;

import java.util.Calendar;

/**
 * The user's offer (subscription or trial), its dates, and the family-offer fields. Saved with
 * the session.
 */
public final class OfferInfo {
    public String offerId;
    public String offerName;
    public String offerCode;
    public boolean freeTrial = false;
    public boolean eligible = false;
    public int trialDays = 0;
    public String name;
    public Calendar startDate;
    public Calendar endDate;
    public String unsubscribeUrl;
    public String termsUrl;
    /** The terms and conditions page of the offer. */
    public String value;
    public boolean active = false;
    public boolean enabled = false;
    public String parentId;
    public String parentEmail;
    public String parentBlogName;
    public int maxChildren = 0;
}
