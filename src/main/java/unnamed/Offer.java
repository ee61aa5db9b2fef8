package unnamed;

import android.support.annotation.Nullable;

/**
 * The user's offer in the login answer ("OFFER"): its id, name, dates (as sent, parsed later with
 * UserStateUtils.parseDate), B2B flag, terms page, licence data and co-branding logos.
 */
public class Offer {
    public String offerId;
    public String name;
    public String startDate;
    public String endDate;
    public boolean isB2b;
    public String termsUrl;
    /** The licence data, handed to Licence.createNew as is. */
    public String licence;
    /** "OFFER_CO_BRANDING" ({LOGO_WHITE, LOGO_BLACK}), or null without co-branding. */
    @Nullable
    public JsonText coBranding;
}
